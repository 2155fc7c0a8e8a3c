/*
 * Converts a domain block to an aggregation, and UnExecute converts it to a system concept. Each
 * step stores the block that the conversion returns in block_, so the next step acts on that
 * block, and returns its index in the model.
 */
package uced.command.domain;

import uced.command.ChangeBlockCommand;
import uced.command.UCEDCommand;
import uced.domain.Domain;
import uced.domain.DomainBlock;

public class ChangeBlockToAggregationCommand extends ChangeBlockCommand implements UCEDCommand{

	
	public ChangeBlockToAggregationCommand(Domain domain, DomainBlock block) {
		super(domain, block);
	}

	public int Execute() {
		this.block_ = ((DomainBlock)this.block_).changeToAggregation();
		return this.model_.getNumIndexOfBlock(this.block_);
	}

	public int UnExecute() {
		this.block_ = ((DomainBlock)this.block_).changeToSystemConcept();
		return this.model_.getNumIndexOfBlock(this.block_);
	}

}
