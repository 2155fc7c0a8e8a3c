/*
 * Execute looks up the domain block at line parentIndex_, has the domain insert a withdrawn
 * condition for that block, and stores the resulting index in numIndex_ before returning it.
 */
package uced.command.domain;

import uced.command.InsertCommand;
import uced.domain.Domain;
import uced.domain.DomainBlock;

public class InsertWithdrawnConditionCommand extends InsertCommand {

	public InsertWithdrawnConditionCommand(Domain defineddomain_, DomainBlock domainBlock) {
		super(defineddomain_, domainBlock);
	}

	public int Execute() {
		Domain domain_ = (Domain)this.model_;
		this.numIndex_ = domain_.insertWithdrawnCondition((DomainBlock)domain_.getBlockAtLine(parentIndex_));
		return this.numIndex_;
	}

}
