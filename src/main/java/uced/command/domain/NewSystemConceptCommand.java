/*
 * Execute has the domain add a new system concept and stores the index it returns in numIndex_ as
 * the result.
 */
package uced.command.domain;

import uced.command.NewCommand;
import uced.domain.Domain;

public class NewSystemConceptCommand extends NewCommand {

	public NewSystemConceptCommand(Domain defineddomain) {
		super(defineddomain);
	}

	public int Execute() {
		Domain domain_ = (Domain)this.model_;
		this.numIndex_ = domain_.addNewSystemConcept();
		return this.numIndex_; 
	}

}
