/*
 * JFace dialog with a wrapped, multi-line, editable text area prefilled with an initial value
 * under the given title. On OK the edited text is copied into a field, so getText works after the
 * dialog has closed, and it returns null if OK was never pressed. The constructor is protected, so
 * only this package or subclasses can create it.
 */
package uced.ui.swt;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

public class ScenarioDescriptionDialog extends Dialog {
	private String title_;
	private String initval_;
	private StyledText textArea_;
	private String text_;
	/**
	 * initval must not be null, because StyledText.setText rejects null when the dialog area is
	 * built.
	 */
	protected ScenarioDescriptionDialog(Shell shell, String title, String initval) {
		super(shell);
		title_ = title;
		initval_ = initval;
	}
	public String getText() {
		return text_;
	}
	protected Control createDialogArea(Composite parent) {
		  Composite composite = (Composite) super.createDialogArea(parent);
		  GridLayout gl = new GridLayout();
		  gl.numColumns = 1;
		  composite.setLayout(gl);
		  // group with group box
		  Group listGroup = new Group(composite, SWT.V_SCROLL);
		  GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		  gd.horizontalAlignment = SWT.FILL;
		  gd.horizontalSpan = 1;
		  // The text area's group asks for roughly 400 by 200 pixels, and the text fills the group
		  // in both directions.
		  gd.widthHint = 400;
		  gd.heightHint = 200;
		  listGroup.setLayout(new GridLayout());
		  listGroup.setLayoutData(gd);
		  textArea_ = new StyledText(listGroup, SWT.WRAP | SWT.V_SCROLL | SWT.MULTI);
		  textArea_.setText(initval_);
		  gd = new GridData(GridData.FILL_BOTH);
		  gd.horizontalAlignment = SWT.FILL;
		  textArea_.setLayoutData(gd);
		  return composite;
	}
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
	    // Set the title bar text
	    newShell.setText(title_);
	}
	protected void okPressed() {
	    // The text must be read before super.okPressed(), which closes the dialog and disposes the
	    // text widget.
	    text_ = textArea_.getText();
	    super.okPressed();
	}
}
