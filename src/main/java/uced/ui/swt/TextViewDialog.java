/*
 * Shows a given text in a Text widget that fills its own trimmed shell. The shell is built in the
 * constructor, so getShell works before open. open then runs the display's event loop until the
 * shell is disposed, blocking the caller.
 */
package uced.ui.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog to view some text with a specified style
 *
 */
public class TextViewDialog extends Dialog
{
	Shell parent;
	
	Shell shell;
	
	public TextViewDialog(Shell parent, String text, int style, int textStyle) 
	{
		super(parent, style);
		
		setUpDialog(text, textStyle);
	}
	
	/**
	 * Uses dialog style 0.
	 */
	public TextViewDialog(Shell parent, String text, int textStyle) 
	{
		this(parent, text, 0, textStyle);
	}
	
	private void setUpDialog(String text, int textStyle)
	{
		parent = getParent();
		
		shell = new Shell(parent, 
				SWT.SHELL_TRIM);
		
		// The title is copied once, at construction, from the dialog's text.
		shell.setText(getText());
		shell.setLayout(new FillLayout());
		
		// Whether the text can be edited depends only on textStyle, for example SWT.READ_ONLY.
		Text view = new Text(shell, textStyle);
		view.setText(text);
	}
	
	public Shell getShell()
	{
		return shell;
	}
		
	public void open() 
	{
		shell.open();
		Display display = parent.getDisplay();
		while (!shell.isDisposed())
		{
			if (!display.readAndDispatch())
				display.sleep();
		}
	}
}
