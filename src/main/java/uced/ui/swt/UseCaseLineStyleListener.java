/*
 * Colours lines of a StyledText that shows a use case description, using the line list from
 * UseCaseEditor.toText() so that line N of the widget maps to block N. lineGetStyle marks each
 * block's label bold on grey, greys whole separator lines and bolds keyword tokens found by
 * UseCaseScanner. lineGetBackground paints the selected line, clears the previous one and greys
 * separators. setContent or the one-argument constructor must supply an editor before the widget
 * asks for styles, since both callbacks call content_.toText().
 */
package uced.ui.swt;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.LineBackgroundEvent;
import org.eclipse.swt.custom.LineBackgroundListener;
import org.eclipse.swt.custom.LineStyleEvent;
import org.eclipse.swt.custom.LineStyleListener;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;

import uced.parser.UseCaseScanner;
import uced.usecase.description.Separator;
import uced.usecase.description.UseCaseDescriptionBlock;
import uced.usecase.description.UseCaseEditor;

final class UseCaseLineStyleListener implements LineStyleListener, LineBackgroundListener {
	private int selected_;
	private int oldselection_ = 0;
	private static final Color GREY = new Color(null, 222, 222, 222);
    private static final Color KEYWORD = new Color(null, 190, 50, 110);
  	private static final Color SELECT  = new Color(null, 217, 244, 232);
  	// #d9f4e8

	UseCaseEditor content_;

	private UseCaseScanner scanner = new UseCaseScanner();

	public UseCaseLineStyleListener() {
		content_ = null;
		selected_ = 0;
	}
	public UseCaseLineStyleListener(UseCaseEditor editor) {
		content_ = editor;
		selected_ = 0;
	}
	public void setContent(UseCaseEditor editor) {
		content_ = editor;
	}

	/**
	 * Keeping the previous line lets lineGetBackground reset its colour once the selection moves.
	 */
	public void setSelection(int line) {
		oldselection_ = selected_;
		selected_ = line ;
	}


	public void lineGetStyle(LineStyleEvent event) {
		Vector styles = new Vector();
		Vector image = content_.toText();

		StyledText textWidget = (StyledText) event.widget;
		int lineNumber = textWidget.getLineAtOffset(event.lineOffset);
		if (lineNumber < 0 || lineNumber >= image.size())
			return;

		UseCaseDescriptionBlock block = (UseCaseDescriptionBlock) image.get(lineNumber);
		// The label sits at the start of each line, so its range begins at lineOffset and spans
		// the label's length.
		StyleRange labelstyle = new StyleRange(event.lineOffset, block.getLabel().length(), null, GREY);
		labelstyle.fontStyle = SWT.BOLD;
		styles.addElement(labelstyle);

		if (block instanceof Separator) {
			StyleRange sepstyle = new StyleRange(event.lineOffset, event.lineText.length(), null, GREY);
			sepstyle.fontStyle = SWT.BOLD;
			styles.addElement(sepstyle);
		}
		scanner.setRange(event.lineText);

		// token -1 ends the line; keyword tokens (2) are highlighted
		for (int token = scanner.nextToken(); token != -1; token = scanner.nextToken()) {
			if (token != 4 && token == 2) {

				StyleRange style = new StyleRange(scanner.getStartOffset()+event.lineOffset, scanner.getLength(),
								KEYWORD, null);
				style.fontStyle = SWT.BOLD;
				if (styles.isEmpty()) {
					styles.addElement(style);
				} else {
					StyleRange lastStyle = (StyleRange) styles.lastElement();

					// Adjacent ranges with the same colours and font are merged, e.g. a last range
					// at 10 length 4 and a new one at 14 length 3 become one range of length 7
					// starting at 10; the grey label range never merges since its colours differ.
					if (lastStyle.similarTo(style) && (lastStyle.start + lastStyle.length) == style.start)
						lastStyle.length += style.length;
					else
						styles.addElement(style);
				}
			}
		}
		event.styles = new StyleRange[styles.size()];
		styles.copyInto(event.styles);

		return;
	}

	// selected line gets the selection colour, separator lines are grey
		public void lineGetBackground(LineBackgroundEvent event) {
  		Vector image = content_.toText();

		StyledText textWidget = (StyledText) event.widget;
		int lineNumber = textWidget.getLineAtOffset(event.lineOffset);
		if (lineNumber >= image.size()) {
			return;
		}

		// Order matters: a cleared old selection can be repainted as selected, and the separator
		// check comes last so separators stay grey even when selected.
		if ((lineNumber == oldselection_) && selected_ != oldselection_)
			event.lineBackground = null;

		if(lineNumber == selected_ ) {
			event.lineBackground = SELECT;
		}

		UseCaseDescriptionBlock block = (UseCaseDescriptionBlock) image.get(lineNumber);
		if (block instanceof Separator) {
			event.lineBackground = GREY;
		}

	}
}
