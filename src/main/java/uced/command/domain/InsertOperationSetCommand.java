/*
 * Execute takes the block at line parentIndex_ from the domain, asks the domain to insert an
 * operation set for it, and returns the index, also stored in numIndex_.
 */
package uced.command.domain;

import uced.command.InsertCommand;
import uced.domain.Domain;
import uced.domain.DomainBlock;

public class InsertOperationSetCommand extends InsertCommand {

	public InsertOperationSetCommand(Domain domain, DomainBlock domainBlock) {
		super(domain, domainBlock);
	}

	public int Execute() {
		Domain domain_ = (Domain)this.model_;
		this.numIndex_ = domain_.insertOperationSet((DomainBlock)domain_.getBlockAtLine(parentIndex_));
		return this.numIndex_; 
	}

}
