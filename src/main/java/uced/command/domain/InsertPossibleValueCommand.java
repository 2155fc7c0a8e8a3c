/*
 * Execute looks up the domain block at line parentIndex_, has the domain insert a possible value
 * for it, and stores the returned index in numIndex_ before returning it.
 */
package uced.command.domain;

import uced.command.InsertCommand;
import uced.domain.Domain;
import uced.domain.DomainBlock;

public class InsertPossibleValueCommand extends InsertCommand {

	public InsertPossibleValueCommand(Domain domain, DomainBlock domainBlock) {
		super(domain, domainBlock);
	}

	public int Execute() {
		Domain domain_ = (Domain)this.model_;
		this.numIndex_ = domain_.insertPossibleValue((DomainBlock)domain_.getBlockAtLine(parentIndex_));
		return this.numIndex_; 
	}

}
