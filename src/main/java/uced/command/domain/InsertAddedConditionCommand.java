/*
 * Execute looks up the domain block at line parentIndex_, has the domain insert an added condition
 * for it, and keeps the returned index in numIndex_ as its result.
 */
package uced.command.domain;

import uced.command.InsertCommand;
import uced.domain.Domain;
import uced.domain.DomainBlock;

public class InsertAddedConditionCommand extends InsertCommand {

	public InsertAddedConditionCommand(Domain defineddomain_, DomainBlock domainBlock) {
		super(defineddomain_, domainBlock);
	}

	public int Execute() {
		Domain domain = (Domain)this.model_;
		this.numIndex_ = domain.insertAddedCondition((DomainBlock)domain.getBlockAtLine(parentIndex_));
		return this.numIndex_; 
	}

}
