package uced.ui.swt;

import java.util.Iterator;

import org.eclipse.swt.custom.StyledTextContent;
import org.eclipse.swt.custom.TextChangeListener;
import org.eclipse.swt.custom.TextChangedEvent;
import org.eclipse.swt.custom.TextChangingEvent;

import uced.util.ClassFilter;
import uced.util.Vector;

/**
 * Offset queries are built from getLine, getLineCount and getLineDelimiter by walking every line,
 * so each costs time linear in the line count. Subclasses supply only those three plus the editing
 * methods.
 */
public abstract class AbstractContent implements StyledTextContent {

    // an instance of an StyledTextContent object is always accompanied
    // by an arbitrary amount of TextChangeListeners
    private Vector textChangeListeners_;

    public AbstractContent() {
        init();
    }

    /**
     * The listener list is built with allowDuplicates false and a ClassFilter for
     * TextChangeListener. The notify methods cast every element to that type.
     */
    private void init() {
        boolean allowDuplicates = false;
        textChangeListeners_ = new Vector(allowDuplicates, 
                new ClassFilter(TextChangeListener.class));
    }


    /**
     * Adds a listener interested in events that occur
     * when the text is altered.
     */
    public void addTextChangeListener(TextChangeListener listener) {
        textChangeListeners_.add(listener);
    }


    /**
     * Returns the number of characters in the content
     * including line delimiters
     */
    public int getCharCount() {
        // A delimiter is counted after every line, the last one included. Lines "ab" and "c" with
        // "\n" give 3 + 2 = 5.
        int lineCount = getLineCount();
        int charCount = 0;
        for (int currentLine = 0; currentLine < lineCount; currentLine++) {
            charCount += getLine(currentLine).length();
            charCount += getLineDelimiter().length();
        }
        return charCount;
    }

    /**
     * Returns the line at the given index.
     */
    public abstract String getLine(int lineIndex);

    /**
     * Returns the line index for a given character 
     * offset in this content.
     */
    public int getLineAtOffset(int offset) {
        // Delimiter characters belong to the line before them. With "ab", "cd" and "\n", offsets 0
        // to 2 give line 0 and offsets 3 to 5 give line 1. Negative offsets and offsets at or past
        // the char count give -1.
        if (offset < 0) return -1;
        int lineCount = getLineCount();
        int charCount = 0;
        for (int currentLine = 0; currentLine < lineCount; currentLine++) {
            charCount += getLine(currentLine).length();
            charCount += getLineDelimiter().length();
            if (offset < charCount) return currentLine;
        }
        return -1;
    }

    /**
     * Returns the number of lines in the content.
     */
    public abstract int getLineCount();

    /** 
     * Returns the line delimiter used by this content.
     */
    public abstract String getLineDelimiter();

    /**
     * Returns the character offset of the first character 
     * of the given line.
     */
    public int getOffsetAtLine(int lineIndex) {
        // Out-of-range indices give -1. With "ab", "cd" and "\n", line 1 starts at offset 3.
        if ( lineIndex < 0 || lineIndex >= getLineCount()) return -1;
        int lineCount = getLineCount();
        int charIndex = 0;
        for (int currentLine = 0; currentLine < lineCount; currentLine++) {
            if (currentLine == lineIndex) return charIndex;
            charIndex += getLine(currentLine).length();
            charIndex += getLineDelimiter().length();
        }
        return -1;
    }

    /**
     * Returns a range of text, including line delimiters.
     * The end of the range is clipped to the last character
     * of the content; an empty string is returned if the
     * start lies behind the end.
     */
    public String getTextRange(int start, int length) {
        // end is handled as an inclusive offset and is clipped to the last character, so the
        // result runs from start through end.
        int end = start + length - 1;
      
        start = start < 0 ? 0 : start; 
        end = end >= getCharCount() ? getCharCount() - 1 : end; 

        if (start > end) return "";

        int startLine = getLineAtOffset(start);
        int endLine   = getLineAtOffset(end);

        StringBuffer range = new StringBuffer();

        for (int currentLine = startLine; currentLine <= endLine; currentLine++) {
            range.append(getLine(currentLine));
            range.append(getLineDelimiter());
        }

        // cut out the part from the left and right edge
        // that is not part of the required range

        int startIndex = start - getOffsetAtLine(startLine);
        // startIndex is start relative to the first collected line; the substring keeps end -
        // start + 1 characters from there.
        int endIndex = startIndex + (end - start) + 1;
        
        return range.substring(startIndex, endIndex);
    }

    /** 
     * Removes a listener from this content.
     */
    public void removeTextChangeListener(TextChangeListener listener) {
        textChangeListeners_.remove(listener);
    }

    /**
     * Set the specified text range to the new value.
     */
    public abstract void replaceTextRange(int start, int replaceLength, String text);

    /**
     * Sets the content.
     */
    public abstract void setText(String text);

    /**
     * Notifies all listeners registered to this content
     * that the text is about to be replaced.
     */
    public void notifyAboutToReplaceText(TextChangingEvent event) {
        // Listeners are called in iteration order, and an exception thrown by one skips the rest.
        Iterator i = textChangeListeners_.iterator();
        while (i.hasNext()) {
            TextChangeListener tcl = (TextChangeListener) i.next();
            tcl.textChanging(event);
        }
    }

    /**
     * Notifies all listeners registered to this content
     * that the text of the content has changed.
     */
    public void notifyTextChanged(TextChangedEvent event) {
        // Same order and exception rule as notifyAboutToReplaceText.
        Iterator i = textChangeListeners_.iterator();
        while (i.hasNext()) {
            TextChangeListener tcl = (TextChangeListener) i.next();
            tcl.textChanged(event);
        }
    }
}
