/*
 * Execute reads the domain block at line parentIndex_, asks the domain to insert a precondition
 * for it, and keeps the returned index in numIndex_ as the return value.
 */
package uced.command.domain;

import uced.command.InsertCommand;
import uced.domain.Domain;
import uced.domain.DomainBlock;

public class InsertPreConditionCommand extends InsertCommand {

	public InsertPreConditionCommand(Domain domain, DomainBlock domainBlock) {
		super(domain, domainBlock);
	}

	public int Execute() {
		Domain domain_ = (Domain)this.model_;
		this.numIndex_ = domain_.insertPreCondition((DomainBlock)domain_.getBlockAtLine(parentIndex_));
		return this.numIndex_; 
	}

}
