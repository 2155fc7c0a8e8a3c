/*
 * Turns one operation statement into a checked operation object by running the static
 * StatementScanner and then reading back its results: the operation instance, the optional guard
 * and the optional delay array. The scan has to run first, because the getters read what the last
 * scan left behind. The guard is checked against the domain and the delays by checkDelays, and
 * then the operation validates itself against the use case model and its parent use case.
 */
package uced.parser;

import uced.domain.Domain;
import uced.grammar.Condition;
import uced.parser.scanner.StatementScanner;
import uced.timing.Delay;
import uced.usecase.UseCase;
import uced.usecase.UseCaseModel;
import uced.usecase.description.IOperationInstance;

public class OperationValidator {

	/**
	 * Accepts operation statement and returns operation object, or throws
	 * IncorrectElementException if it is incorrect.
	 */

	public static IOperationInstance validate(final String line, final Domain d,
			final UseCaseModel ucm, final UseCase parent)
					throws IncorrectElementException {
		StatementScanner.scanForOperation(line, d);
		final IOperationInstance ioper = StatementScanner.getOperationInstance();

		// A null instance means the scanner recognised no operation in the line, and the message
		// quotes the raw line.
		if (ioper == null) {
			throw new IncorrectElementException(" incorrect operation statement: '" + line + "'");
		}

		// cv stays null when there is no guard, so setCondition(null) runs and the operation
		// carries no condition.
		Condition cv = null;
		if (StatementScanner.getCurrentGuard()!=null)
			cv = StatementScanner.getCurrentGuard().checkWithDomain(d);
		ioper.setCondition(cv);

		if (StatementScanner.getTiming() != null) {
			checkDelays(StatementScanner.getTiming(), line);
			ioper.setDelays(StatementScanner.getTiming());
		}

		ioper.validate(ucm, parent);
		return ioper;
	}


	/**
	 * Utility method to check correctness of the delays array.
	 */

	public static void checkDelays(final Delay[] timing, final String line)
			throws IncorrectElementException {

		// Index 0 is read as the after delay and index 1 as the before delay, so the array needs
		// at least two entries or this throws ArrayIndexOutOfBoundsException.
		final Delay aftdelay = timing[0];
		final Delay befdelay = timing[1];

		// If either delay is missing the check is skipped. Equal durations pass, while a first
		// duration of 20 s against a second of 10 s throws.
		if (aftdelay!=null && befdelay!=null) {
			if (aftdelay.getDurationSec() > befdelay.getDurationSec()) {
				throw new IncorrectElementException(" incorrect delays in '" + line +
				"'.\n before delay exceeds after delay");
			}
		}
	}

}
