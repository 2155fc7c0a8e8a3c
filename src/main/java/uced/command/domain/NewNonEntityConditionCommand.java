/*
 * The constructor accepts any ModelDescription, but Execute casts it to Domain, so the model must
 * be a domain. Execute adds a non-entity condition and keeps the returned index.
 */
package uced.command.domain;

import uced.command.NewCommand;
import uced.domain.Domain;
import uced.util.ModelDescription;

public class NewNonEntityConditionCommand extends NewCommand {

	public NewNonEntityConditionCommand(ModelDescription model_) {
		super(model_);
	}

	public int Execute() {
		Domain domain_ = (Domain)this.model_;
		this.numIndex_ = domain_.addNewNonEntityCondition();
		return this.numIndex_;
	}

}
