/*
 * Base class for use-case relation blocks, which hold a target use case alongside their text
 * value. Each subclass declares its allowed child types in init, and both constructors call it.
 * The toInclude, toExtend and toPrecede helpers build a relation of another kind from the same
 * value and pass it to reBrandTo. toString shows the raw value until a target is set.
 */
package uced.usecase;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.util.Block;

public abstract class AbstractRelationBlock extends AbstractUseCaseModelBlock
		implements UseCaseRelation {

	protected UseCase target_;

	public AbstractRelationBlock(String value) {
		super(value);
		init();
	}

	public AbstractRelationBlock() {
		init();
	}

	abstract protected void init();

	protected UseCaseModelBlock toInclude() {
		IncludeRelation rel = new IncludeRelation(getValue());
		reBrandTo(rel);
		return rel;
	}

	protected Block toExtend() {
		ExtendRelation rel = new ExtendRelation(getValue());
		reBrandTo(rel);
		return rel;
	}

	protected Block toPrecede() {
		PrecedeRelation rel = new PrecedeRelation(getValue());
		reBrandTo(rel);
		return rel;
	}

	public void checkWithModel(Domain domain, UseCaseModel ucm)
			throws IncorrectElementException {
	}

	public String toString() {
		if (target_ == null)
			return getValue();
		return relationString();
	}

	/**
	 * Produces "Parent --> Target" when the block sits under a use case, or " --> Target" when it
	 * has no parent. toString calls this only once a target exists.
	 */
	public String relationString() {
		UseCase parent = (UseCase) getParent();
		if (parent != null)
			return parent.getName() + " --> " + target_.getName();
		return " --> " + target_.getName();
	}

	public void setTarget(UseCase uc) {
		target_ = uc;
	}

	public UseCase getTarget() {
		return target_;
	}
}
