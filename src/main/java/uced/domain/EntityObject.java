/*
 * Pairs a name with an Entity value that defaults to null. Every capability check answers false,
 * and the structural editing methods return null or 0, so the block acts only as a holder whose
 * entity getEntity reads back.
 */
package uced.domain;

import java.io.FileWriter;
import java.io.IOException;

import uced.grammar.Entity;
import uced.util.Block;
import uced.util.Vector;

/**
 * 
 * This class represents a file entity or Object
 *
 */
public class EntityObject extends AbstractActiveEntityBlock{

	public static final Entity DEFAULT_VAL = null;
	private Entity entity_;

	protected EntityObject(){
		super();
		init(DEFAULT_VAL);
	}
	
	protected EntityObject(String name){
		super(name);
		init(DEFAULT_VAL);
	}
	
	protected EntityObject(String name, Entity entity){
		super(name);
		init(entity);
	}
	
	private void init(Entity entity){
		entity_ = entity;
	}
	
	protected Block doForward(){
		return null;						
	}
	  
	protected Block doBackward(){
		return null;		
	}

	/**
	 * The argument is ignored, and the stored entity is returned even when it is null.
	 */
	public Entity getEntity(Vector par){
		return entity_;
	}
	
	public Block indentAsChild( Block b ){ return null; }
	public  Block outdentAsBrother( Block b ){ return null; }
	public int htmlExportModel(int level, FileWriter fw) throws IOException{ return 0; }

  public boolean canForward() {return false;}
  public boolean canBackward() {return false;}
  public boolean canIndent() {return false;}
  public boolean canOutdent() {return false;}
  public boolean canAddLine() {return false;}
  public boolean canRemoveLine() {return false;}
}
