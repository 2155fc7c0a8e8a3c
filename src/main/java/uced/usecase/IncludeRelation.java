/*
 * Models an include link in the use case tree; it never indents, takes no children, and exports to
 * HTML as a link to the "#UC" anchor named after the included use case's value.
 */
package uced.usecase;

import java.io.FileWriter;
import java.io.IOException;

import uced.util.Block;

public class IncludeRelation extends AbstractRelationBlock {

	protected void init() {
	}

	public IncludeRelation(String val) {
		super(val);
	}

	public IncludeRelation() { super(); }

	/**
	 * Forward and backward give the same result: a precede relation under a normal use case, an
	 * extend relation under any other parent.
	 */
	protected Block doForward() {
		if (this.getParent() instanceof NormalUseCase)
			return toPrecede();
		return toExtend();
	}

	protected Block doBackward() {
		if (this.getParent() instanceof NormalUseCase)
			return toPrecede();
		return toExtend();
	}

	public Block indentAsChild(Block block) {
		return NULL_BLOCK;
	}

	public Block outdentAsBrother(Block block) {
		return NULL_BLOCK;
	}

	public boolean canForward() { return true; }
	public boolean canBackward() { return true; }

	public boolean canIndent() { return false; }


    public int htmlExportModel(int level, FileWriter writer) throws IOException {
		writeSpaces(level, writer);
		writer.write(
			"<STRONG>Includes:</STRONG>"
			+ "<a href=\"#UC" + getValue() + "\">" + getValue() + "</a>\n");
		return 0;
    }

}
