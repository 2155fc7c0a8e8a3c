package uced.ui.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * This class defines and implements ElementInputArea,
 * a text area to input the text of an element.<br/>
 * Currently this area only contains a label to show 
 * elements text in the editor area.<br/>
 *
 */
class ElementInputArea extends Composite {

  private static final int DEFAULT_STYLE = SWT.NONE;
  private static final int DEFAULT_LABEL_STYLE = SWT.LEFT;

  /** The label showing the text of an element of the editor option pane*/
  private Label title_;

  /**
   * Creates this element input area
   */
  public ElementInputArea(Composite parent) {
    super(parent, DEFAULT_STYLE);
    init();
  }
  
  private void init() {
    GridLayout gridLayout = new GridLayout();
    // Margin width 0 removes the side margins, so the label's 3-pixel horizontalIndent is its only
    // left offset.
    gridLayout.numColumns = 1;
    gridLayout.marginWidth = 0;
    this.setLayout(gridLayout);
    // Fills the parent's width.
    GridData areaGridData = new GridData(GridData.FILL_HORIZONTAL);
    this.setLayoutData(areaGridData); 
    title_ = new Label(this, DEFAULT_LABEL_STYLE);
    GridData labelGridData = new GridData();
    // The preferred width is 200 pixels, and the label's cell takes any extra horizontal space.
    labelGridData.widthHint = 200;
    labelGridData.horizontalIndent = 3;
    labelGridData.grabExcessHorizontalSpace = true;
    title_.setLayoutData(labelGridData);
  }

  public void setText(String label) {
  		title_.setText(label);
  }
}
