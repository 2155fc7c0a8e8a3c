/*
 * Dialog holding one progress bar whose maximum is the given limit. open builds an
 * application-modal shell and runs the SWT event loop until that shell is disposed, so it does not
 * return to its caller before then. advance moves the bar forward one step, stopping at the
 * maximum, and close does nothing.
 */
package uced.ui.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

public class PBarDialog extends Dialog {
 private String TITLE = "Operation Progress";
 private int PBARSTYLE = SWT.NONE;
 private ProgressBar pbar_;
 private int pBarSelection_ = 0;
 private int limit_;
 private Shell shell;
 public PBarDialog(Shell parent, int style, int limit) {
  super(parent, style);
  limit_ = limit;
 }
 public PBarDialog(Shell parent, int limit) {
	 this(parent, SWT.NONE, limit);
 }
 public void open() {
  // Create the dialog window
  Shell parent = getParent();
  shell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
  shell.setText(TITLE);
  shell.setSize(200, 100);
  // Set the layout manager
  shell.setLayout(new FillLayout());
  // Create the progress bar
  pbar_ = new ProgressBar(shell, PBARSTYLE);
  // The bar runs from its default minimum of 0 up to limit_.
  pbar_.setMaximum(limit_);
  pBarSelection_ = 0;
  pbar_.setFocus();
  pbar_.computeSize(-1, -1, true);
  pbar_.setVisible(true);
  // Open the shell
  shell.open();
  // Set up the event loop
  Display display = parent.getDisplay();
  // SWT widgets may only be touched on the UI thread, so advance must run from work dispatched by
  // this loop or posted through the display. advance before open fails because pbar_ is still
  // null.
  while (!shell.isDisposed()) {
   if (!display.readAndDispatch()) {
    display.sleep();
   }
  }
 }
 public void advance() {
  // advance the progress bar
  if (pBarSelection_ < pbar_.getMaximum()) pBarSelection_++;
  pbar_.setSelection(pBarSelection_);
 }
 public void close() {
 }
 
}
