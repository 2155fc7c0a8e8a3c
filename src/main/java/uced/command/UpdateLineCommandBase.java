/*
 * Replaces the text of the Unit at one editor line and remembers the previous text so UnExecute
 * can restore it. Both directions return the same line number.
 */
package uced.command;

import uced.util.Editor;
import uced.util.Unit;

public abstract class UpdateLineCommandBase implements UCEDCommand {
    protected String newText_;
    protected String oldText_;
    protected int lineNum_;
    protected Editor editor_;
    
    public UpdateLineCommandBase(Editor editor, int lineNum, String text) {
        lineNum_ = lineNum;
        editor_ = editor;
        // The old text is captured here, so the command must be built before the line's value
        // changes.
        oldText_ = getUnit().getValue();
        newText_ = text;
    }
    
    public int Execute() {
        getUnit().setValue(newText_);
        return lineNum_;
    }

    public int UnExecute() {
        getUnit().setValue(oldText_);
        return lineNum_;
    }

    public Unit getUnit() {
        return editor_.getUnit(lineNum_);
    }

    public String getOldText() {
        return oldText_;
    }
}
