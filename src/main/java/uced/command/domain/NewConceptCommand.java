/*
 * Execute asks the domain to add a new concept and keeps the returned index in numIndex_ as its
 * result.
 */
package uced.command.domain;

import uced.command.NewCommand;
import uced.domain.Domain;

public class NewConceptCommand extends NewCommand {

	public NewConceptCommand(Domain model) {
		super(model);
	}

	public int Execute() {
		Domain domain_ = (Domain)this.model_;
		this.numIndex_ = domain_.addNewConcept();
		return this.numIndex_; 
	}

}
