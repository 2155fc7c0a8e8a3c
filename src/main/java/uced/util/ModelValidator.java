/*
 * Base for validators that run under an Eclipse progress monitor and report to a UIInteractor.
 * Subclasses implement run(IProgressMonitor) and call errorFound for each problem. errorFound
 * switches the interface into error mode once, sets the flag that getErrorStatus returns, and
 * writes the message followed by a new line.
 */
package uced.util;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

import uced.parser.IncorrectElementException;
import uced.ui.UIInteractor;
import uced.ui.swt.AbstractFolder;

public abstract class ModelValidator
	extends Thread
	implements IRunnableWithProgress
{
	protected AbstractFolder tab_;
	protected boolean error = false;
	protected IProgressMonitor monitor_;

	public ModelValidator(AbstractFolder tab)
	{
		tab_ = tab;
	}

	public abstract void run(IProgressMonitor monitor)
		throws InvocationTargetException, InterruptedException;

	public boolean getErrorStatus()
	{
		return error;
	}

	protected void errorFound(String line, UIInteractor uiInterf_)
	{
    // Only the first error switches the display to error mode; later errors only add their
    // message.
    if ( ! error )
    {
      uiInterf_.displayErrorMode();
      error = true;
    }
    showMessage("ERROR while validating: " + line + "\n  ", uiInterf_);
	}
	protected void errorFound(
		String line,
		UIInteractor uiInterf_,
		IncorrectElementException in)
	{
    if ( ! error )
    {
      uiInterf_.displayErrorMode();
      error = true;
    }
    showMessage(
      "ERROR while validating: " + line + "\n  " + in.getMessage(),
      uiInterf_);
	}

	protected void showMessage(final String msg, UIInteractor uiInterf_)
	{
		uiInterf_.writeText(msg);
    uiInterf_.newLine();
	}
}
