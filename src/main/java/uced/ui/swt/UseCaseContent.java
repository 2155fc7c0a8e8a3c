package uced.ui.swt;

import java.util.Iterator;

import org.eclipse.swt.custom.StyledTextContent;
import org.eclipse.swt.custom.TextChangeListener;
import org.eclipse.swt.custom.TextChangedEvent;
import org.eclipse.swt.custom.TextChangingEvent;

import uced.usecase.description.UseCaseDescriptionBlock;
import uced.usecase.description.UseCaseEditor;
import uced.util.ClassFilter;
import uced.util.Editor;
import uced.util.Vector;

/**
 * Implementation for the StyledTextContent interface corresponding
 * to a UseCaseEditor. It will generate the text image corresponding
 * to a specific UseCaseDescription object.
 */

final class UseCaseContent implements StyledTextContent {

      //Text content attributes
      private Vector textChangeListeners_;
      /**
       * Every line, including the last, counts as followed by this two-character delimiter in all
       * offset arithmetic.
       */
      protected static final String NEWLINE_DELIMITER = "\r\n";
      
      /**
       * This is the current editor for which this widget is passing text.
       */
      private UseCaseEditor editor_;


    public UseCaseContent(UseCaseEditor editor) {
       init(editor);
    }

    /**
     * Initialize the data structures for the widget and set up
     * the linkage with the editor.
     */
    private void init(UseCaseEditor editor) {
         editor_ = editor;
         boolean allowDuplicates = false;
         // false is passed for duplicates, along with a ClassFilter on TextChangeListener.
         textChangeListeners_ = new Vector(allowDuplicates, new ClassFilter(
				TextChangeListener.class));
    }
    
    /**
     * Convenience method to get the image of the model in textual flattened form
     */
    private Vector image() {
    	// The flattened text is rebuilt from the editor on each call. Methods take one snapshot
    	// and reuse it so their offsets agree.
    	return editor_.toText();
    }


      /* (non-Javadoc)
     * @see org.eclipse.swt.custom.StyledTextContent#addTextChangeListener(org.eclipse.swt.custom.TextChangeListener)
     */
    public void addTextChangeListener(TextChangeListener listener) {
         textChangeListeners_.add(listener);
    }


    /**
     * Return the number of characters in the image_ (f.ex. those that would correspond to the view).
     * The length of the delimitter is taken into account.
     * @return number of characters
     */
    private int getCharCount(Vector image_) {

        // Example: lines "ab" and "c" give (2+2)+(1+2) = 7 characters.
        int lineCount = image_.size();
        int charCount = 0;
        for (int currentLine=0; currentLine<lineCount;currentLine++)
             charCount += image_.elementAt(currentLine).toString().length() + getLineDelimiter().length();

        return charCount;
    }

    /* (non-Javadoc)
     * @see org.eclipse.swt.custom.StyledTextContent#getCharCount()
     */
    public int getCharCount() {
        Vector image_ = image();
        return getCharCount(image_);
    }
    
    
    private int getLineAtOffset(Vector image_, int offset) {

        // Negative offsets, and offsets at or past the character count, give -1.
        if (offset<0)
             return -1;

        int lineCount = image_.size();
        int charCount = 0;
        for (int currentLine=0; currentLine<lineCount;currentLine++) {
                charCount += image_.elementAt(currentLine).toString().length() ;
                charCount += getLineDelimiter().length();

                // With lines "ab" and "c", offsets 0 to 3 map to line 0 (its delimiter belongs to
                // it) and offsets 4 to 6 map to line 1.
                if (offset < charCount)
                     return currentLine;
        }

        return -1;
    }

    /* (non-Javadoc)
     * @see org.eclipse.swt.custom.StyledTextContent#getLineAtOffset(int)
     */
    public int getLineAtOffset(int offset) {
    	int line = getLineAtOffset(image(), offset);
        return line;
    }

    private int getOffsetAtLine(Vector image_, int lineIndex) {

        int lineCount = image_.size();
        // Out-of-range indexes give -1. For lines "ab" and "c", line 1 starts at offset 4.
        if (lineIndex<0 || lineIndex>=lineCount)
           return -1;

        int charIndex = 0;
        for (int currentLine=0; currentLine<lineCount;currentLine++) {
            if (currentLine == lineIndex)
                 return charIndex;

              charIndex += image_.elementAt(currentLine).toString().length();
              charIndex += getLineDelimiter().length();
        }
        return -1;
    }

    /* (non-Javadoc)
     * @see org.eclipse.swt.custom.StyledTextContent#getOffsetAtLine(int)
     */
    public int getOffsetAtLine(int lineIndex) {
        return getOffsetAtLine(image(), lineIndex);
    }

    /* (non-Javadoc)
     * @see org.eclipse.swt.custom.StyledTextContent#getTextRange(int, int)
     */
    public String getTextRange(int startOffset, int textLength) {
    	// endOffset is inclusive
    	int endOffset = startOffset + textLength - 1;
        String res = "";
        Vector image_ = image();

        // The range is clamped to the content. When nothing is left, for example on empty content,
        // the empty string is returned.
        startOffset = startOffset<0?0:startOffset;
        int charcount = getCharCount(image_);
        endOffset = endOffset>=charcount?charcount-1:endOffset;

        if (startOffset > endOffset)
          return res;

        int startLine = getLineAtOffset(image_, startOffset);
        int endLine = getLineAtOffset(image_, endOffset);

        // Whole lines from startLine to endLine are joined with delimiters and then cut. For lines
        // "ab" and "c", getTextRange(1, 4) builds "ab\r\nc\r\n" and returns "b\r\nc".
        StringBuffer range = new StringBuffer();
        for (int currentLine=startLine; currentLine<=endLine; currentLine++) {
            range.append(getLine(image_, currentLine));
            range.append(getLineDelimiter());
          }

        int startIndex = startOffset - getOffsetAtLine(image_, startLine);
        int length = endOffset - startOffset + 1;
        int endIndex = startIndex + length;
        res = range.substring(startIndex, endIndex);
        return res;
    }

    /* (non-Javadoc)
     * @see org.eclipse.swt.custom.StyledTextContent#removeTextChangeListener(org.eclipse.swt.custom.TextChangeListener)
     */
    public void removeTextChangeListener(TextChangeListener listener) {
       textChangeListeners_.remove(listener);
    }

    /* (non-Javadoc)
     * @see org.eclipse.swt.custom.StyledTextContent#setText(java.lang.String)
     */
    public void setText(String text) {
        //TODO: Implement
    }

    /* (non-Javadoc)
     * @see org.eclipse.swt.custom.StyledTextContent#replaceTextRange(int, int, java.lang.String)
     */
    public void replaceTextRange(int start, int replaceLength, String text) {
        //TODO: Implement
    }
    
/**
 * Notify listeners about to replace text in the editor.
 *
 * @param event a TextChangingEvent object to notify listeners that there will be a document change
 */
public void notifyAboutToReplaceText(TextChangingEvent event) {
	// Listeners are called in the order they were added.
	Iterator listeners = textChangeListeners_.iterator();
	while (listeners.hasNext()) {
			TextChangeListener tcl = (TextChangeListener)listeners.next();		
			tcl.textChanging(event);
	}
}


/**
 * Notify listeners about a model change to the editor.
 *
 * @param event a TextChangedEvent object to notify listeners that the document has changed
 */
public void notifyTextChanged(TextChangedEvent event) {
	
			Iterator listeners = textChangeListeners_.iterator();
			while (listeners.hasNext()) {
					TextChangeListener tcl = (TextChangeListener)listeners.next();		
					tcl.textChanged(event);
			}
}

/**
 * Return the editor associated with this StyledTextContent
 */
public Editor getEditor () {
	return editor_;
}

/**
 * Sets the editor to represent
 * @param ed the editor whose model to represent
 */
public void setEditor (Editor ed) {
	// ed must be a UseCaseEditor, or the cast throws ClassCastException. updateImage is called on
	// the new editor right after the switch.
	editor_ = (UseCaseEditor)ed;
	editor_.updateImage();
}


   /**
    * Helper method to return a line at the specified line number
    * from the passed-in image_
    * @param image_ the image to manipulate
    * @param lineIndex the lineIndex to return
    * @return the requested line (if zero based index is within range), an empty string otherwise
    */
   public String getLine(Vector image_, int lineIndex) {
     // Negative indexes and null elements yield the empty string.
     if (lineIndex < 0)
      return "";

     Object elt = image_.elementAt(lineIndex);
     if (elt == null)
       return "";
     return image_.elementAt(lineIndex).toString();
   }
  
    
   /* (non-Javadoc)
    * @see org.eclipse.swt.custom.StyledTextContent#getLine(int)
    */
   public String getLine(int lineIndex) {
     return getLine(image(), lineIndex);
   }
   
   public UseCaseDescriptionBlock getLineElement(int lineIndex) {
       Vector image_ = image();
       // Returns null for indexes outside 0 to size-1.
       if (lineIndex<0 || lineIndex >= image_.size())
         return null;
     return (UseCaseDescriptionBlock)image().elementAt(lineIndex);
  }
    
    
    
    /* (non-Javadoc)
     * @see org.eclipse.swt.custom.StyledTextContent#getLineCount()
     */
    public int getLineCount() {
        return image().size();
    }

    /* (non-Javadoc)
     * @see org.eclipse.swt.custom.StyledTextContent#getLineDelimiter()
     */
    public String getLineDelimiter() {
         return NEWLINE_DELIMITER;
    }

    /**
     * Helper that notify that the editor has changed
     */
    public void notifyTextChanged() {
        TextChangedEvent event = new TextChangedEvent(this);
        notifyTextChanged(event);
    }
    
   protected int numberOf(int index) {
     // Converts a zero-based index to a one-based number, so index 0 becomes 1.
     return index+1;
   }

   protected Vector getLines() {
    Vector lines = new Vector();
    Vector image_ = image();
    for (int i=0; i < image_.size(); i++) {
       String element = getLine(image_,i).toString();
       lines.add(element);
    }
    return lines;
  }
}
