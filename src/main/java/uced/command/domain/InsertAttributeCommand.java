/*
 * Execute fetches the block at line parentIndex_ from the domain, has the domain insert an
 * attribute for that block, and returns the new index, which it also keeps in numIndex_.
 */
package uced.command.domain;

import uced.command.InsertCommand;
import uced.domain.Domain;
import uced.domain.DomainBlock;

public class InsertAttributeCommand extends InsertCommand {

	public InsertAttributeCommand(Domain undefined,	DomainBlock domainBlock) {
		super(undefined, domainBlock);
	}
	public int Execute() {
		Domain domain_ = (Domain)this.model_;
		this.numIndex_ = domain_.insertAttribute((DomainBlock)domain_.getBlockAtLine(parentIndex_));
		return this.numIndex_; 
	}

}
