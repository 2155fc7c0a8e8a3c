/*
 * Execute takes the domain block at line parentIndex_, asks the domain to insert an aggregate for
 * it, and stores the returned index in numIndex_ before returning it.
 */
package uced.command.domain;

import uced.command.InsertCommand;
import uced.domain.Domain;
import uced.domain.DomainBlock;

public class InsertAggregateCommand extends InsertCommand {

	public InsertAggregateCommand(Domain domain, DomainBlock domainBlock) {
		super(domain, domainBlock);		
	}

	public int Execute() {
		Domain domain_ = (Domain)this.model_;
		this.numIndex_ = domain_.insertAggregate((DomainBlock)domain_.getBlockAtLine(parentIndex_));
		return this.numIndex_; 
	}

}
