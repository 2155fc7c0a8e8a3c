/*
 * Standalone launcher: it creates a Display and a fill-layout Shell, and open builds a
 * ProjectManager over a use case editor area, then passes both to ShellLauncher.run. close only
 * hides the shell; exit disposes it.
 */
package uced.ui.swt;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class SwtSimpleUseCaseModelEditor 
{

	private Display display_ = null;

	private Shell shell_ = null;

	public SwtSimpleUseCaseModelEditor()
	{
		display_ = new Display();
		shell_ = new Shell(display_);
		shell_.setLayout(new FillLayout());
	}

	public final void open()
	{
		new ProjectManager(shell_, new UseCaseModelEditorArea(shell_));
		ShellLauncher.run(shell_, display_);
	}

	public final void close()
	{
		shell_.setVisible(false);
	}

	public final void exit()
	{
		shell_.dispose();
	}

	public static void main(String[] args)
	{
		new SwtSimpleUseCaseModelEditor().open();
	}
}
