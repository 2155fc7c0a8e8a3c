/*
 * Shows the string form of each element of a collection in a single-selection list inside a
 * title-area dialog, and on OK records the chosen row index, which getSelection returns once the
 * dialog has closed. The dialog makes its own top-level shell as parent and disposes that shell
 * again when the dialog closes.
 */
package uced.ui.swt;

import java.util.Collection;
import java.util.Iterator;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

public class ListChooserDialog extends TitleAreaDialog {
	private List list_;
	private Collection elements_;
	/**
	 * Stays -1 until OK is pressed, and is also -1 when OK is pressed with no row selected,
	 * because SWT's getSelectionIndex returns -1 in that case.
	 */
	private int selected_ = -1;
	private String title_;
	private String message_;
	private final int LIST_W = 300;
	private final int LIST_H = 200;
	/**
	 * Each list entry is padded with spaces to at least this many characters.
	 */
	private int MINW = 160;
	public ListChooserDialog(Collection list, String title, String msg) {
		  // A new shell is created as the parent on every construction, and close() disposes it.
		  super(new Shell(SWT.SHELL_TRIM));
		  this.elements_ = list;
		  title_ = title;
		  message_ = msg;
	}
	public int getSelection() {
		return selected_;
	}
	protected Control createDialogArea(Composite parent) {
		  Composite composite = (Composite) super.createDialogArea(parent);
		  setMessage(message_);
		  GridLayout gl = new GridLayout();
		  gl.numColumns = 1;
		  composite.setLayout(gl);
		  // group with group box
		  Group listGroup = new Group(composite, SWT.V_SCROLL);
		  GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		  gd.horizontalAlignment = SWT.FILL;
		  gd.horizontalSpan = 1;
		  gd.widthHint = LIST_W;
		  gd.heightHint = LIST_H;
		  listGroup.setLayout(new GridLayout());
		  listGroup.setLayoutData(gd);
		  list_ = new List(listGroup, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.SINGLE | SWT.READ_ONLY);
		  gd = new GridData(GridData.FILL_BOTH);
		  gd.horizontalAlignment = SWT.FILL;
		  list_.setLayoutData(gd);
	      Iterator i = elements_.iterator();
	      while(i.hasNext()) {
	    	  Object elt = i.next();
	    	  list_.add(padToMin(MINW, elt.toString()));
	      }
		  return composite;
	}
	/**
	 * Appends spaces until the string reaches min characters, so "abc" with min 160 gets 157
	 * spaces. Strings already at or above min come back unchanged.
	 */
	private String padToMin(int min, String str) {
		if (str.length() >= min) return str;
		int add = min - str.length();
		StringBuffer sb = new StringBuffer();
		sb.append(str);
		for (int i = 0; i < add; i++) {
			sb.append(" ");
		}
		return sb.toString();

	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
	    // Set the title bar text
	    newShell.setText(title_);
	}

	protected void okPressed() {
	    // fetch all user input prior to the super call
		selected_ = list_.getSelectionIndex();
	    super.okPressed();
	}

	public boolean close() {
		Shell parent = getParentShell();
		boolean closed = super.close();
		// The private parent shell is disposed only when the close actually succeeded.
		if (closed && parent != null && !parent.isDisposed()) {
			parent.dispose();
		}
		return closed;
	}

}
