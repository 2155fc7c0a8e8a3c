/*
 * Execute looks up the block at line parentIndex_, asks the domain to insert a concept instance
 * for it, and stores the index the domain returns in numIndex_ before returning it.
 */
package uced.command.domain;

import uced.command.InsertCommand;
import uced.domain.Domain;
import uced.domain.DomainBlock;

public class InsertConceptInstanceCommand extends InsertCommand {

	public InsertConceptInstanceCommand(Domain domain,	DomainBlock domainBlock) {
		super(domain, domainBlock);
	}

	public int Execute() {
		Domain domain_ = (Domain)this.model_;
		this.numIndex_ = domain_.insertConceptInstance((DomainBlock)domain_.getBlockAtLine(parentIndex_));
		return this.numIndex_;
	}

}
