/*
 * Converts a domain block to a system concept, and UnExecute converts it to a concept. Each step
 * keeps the block that the conversion returns in block_ and answers with that block's index in the
 * model.
 */
package uced.command.domain;

import uced.command.ChangeBlockCommand;
import uced.command.UCEDCommand;
import uced.domain.Domain;
import uced.domain.DomainBlock;

public class ChangeBlockToSystemConceptCommand extends ChangeBlockCommand implements UCEDCommand{

	public ChangeBlockToSystemConceptCommand(Domain domain, DomainBlock block) {
		super(domain, block);
	}

	public int Execute() {
		this.block_ = ((DomainBlock)this.block_).changeToSystemConcept();
		return this.model_.getNumIndexOfBlock(this.block_);
	}

	public int UnExecute() {
		this.block_ = ((DomainBlock)this.block_).changeToConcept();
		return this.model_.getNumIndexOfBlock(this.block_);		
	}

}
