/*
 * Execute gets the domain block at line parentIndex_, has the domain insert an operation for it,
 * and keeps the returned index in numIndex_ as the result.
 */
package uced.command.domain;

import uced.command.InsertCommand;
import uced.domain.Domain;
import uced.domain.DomainBlock;

public class InsertOperationCommand extends InsertCommand {

	public InsertOperationCommand(Domain domain, DomainBlock domainBlock) {
		super(domain, domainBlock);
	}

	public int Execute() {
		Domain domain_ = (Domain)this.model_;
		this.numIndex_ = domain_.insertOperation((DomainBlock)domain_.getBlockAtLine(parentIndex_));
		return this.numIndex_;
	}

}
