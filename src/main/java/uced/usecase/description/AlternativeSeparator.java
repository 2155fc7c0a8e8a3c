/*
 * A Separator kind that only code in this package can construct.
 */
package uced.usecase.description;

public class AlternativeSeparator extends Separator {

	AlternativeSeparator(String value, AbstractProcedure procedure) {
		super(value, procedure);
	}

}
