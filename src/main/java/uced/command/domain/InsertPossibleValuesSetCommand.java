/*
 * Execute fetches the block at line parentIndex_, passes it to the domain's
 * insertPossibleValuesSet, and records the index the domain returns in numIndex_ as its result.
 */
package uced.command.domain;

import uced.command.InsertCommand;
import uced.domain.Domain;
import uced.domain.DomainBlock;

public class InsertPossibleValuesSetCommand extends InsertCommand {

	public InsertPossibleValuesSetCommand(Domain domain, DomainBlock domainBlock) {
		super(domain, domainBlock);
	}

	public int Execute() {
		Domain domain_ = (Domain)this.model_;
		this.numIndex_ = domain_.insertPossibleValuesSet((DomainBlock)domain_.getBlockAtLine(parentIndex_));
		return this.numIndex_; 
	}

}
