/*
 * Represents a child block stating that the owning use case precedes the use case named by its
 * value, and writes that relation into the HTML export as a link. Forward and backward moves both
 * return toInclude(). Indenting and outdenting are refused: they always return NULL_BLOCK, and
 * canIndent is false.
 */
package uced.usecase;

import java.io.FileWriter;
import java.io.IOException;

import uced.util.Block;

/**
 * A relation stating that this use case precedes the named use case.
 */
public class PrecedeRelation extends AbstractRelationBlock {

	public PrecedeRelation(String value) {
		super(value);
	}

	public PrecedeRelation() {
		super();
	}

	protected void init() {}

	/**
	 * Both directions give the same result, so a move either way yields whatever toInclude()
	 * builds from this relation.
	 */
	protected Block doForward() {return toInclude();}
	protected Block doBackward() {return toInclude();}
    
	
	public Block indentAsChild(Block b){return NULL_BLOCK;}
	public Block outdentAsBrother(Block b){return NULL_BLOCK;}

	public boolean canForward() {return true;}
	public boolean canBackward() {return true;}
	public boolean canIndent() {return false;} 

	/**
	 * For a value of Login this writes the indentation and then `<STRONG>Precedes:</STRONG><a
	 * href="#UCLogin">Login</a>` and a newline. The href uses the same "#UC" plus name pattern as
	 * the use case anchors. It returns 0 whatever it writes.
	 */
	public int htmlExportModel(int level, FileWriter writer) throws IOException {
		writeSpaces(level,writer);
		StringBuilder linetext = new StringBuilder();
		linetext=linetext.append("<STRONG>Precedes:</STRONG>");
		linetext=linetext.append("<a href=\"");
		linetext=linetext.append("#UC");
		linetext=linetext.append(getValue());
		linetext=linetext.append("\">");
		linetext=linetext.append(getValue());
		linetext=linetext.append("</a>");
		linetext=linetext.append("\n");
		writer.write(linetext.toString());	
		return 0;
	} 

}
