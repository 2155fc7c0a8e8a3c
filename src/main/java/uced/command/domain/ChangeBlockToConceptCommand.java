package uced.command.domain;

import uced.command.ChangeBlockCommand;
import uced.domain.Domain;
import uced.domain.DomainBlock;

public class ChangeBlockToConceptCommand extends ChangeBlockCommand {
	
	public ChangeBlockToConceptCommand(Domain domain, DomainBlock block) {
		super(domain, block);
	}

	public int Execute() {
		// The converted block's index is returned, and block_ is updated to the block that
		// replaced it.
		DomainBlock newDomainBlock = ((DomainBlock)this.block_).changeToConcept();
		this.block_ = newDomainBlock;
		return this.model_.getNumIndexOfBlock(newDomainBlock);
	}

	public int UnExecute() {
		// Undo always converts to a system concept and stores the resulting block.
		this.block_ = ((DomainBlock)this.block_).changeToSystemConcept();
		return this.model_.getNumIndexOfBlock(this.block_);
	}

}
