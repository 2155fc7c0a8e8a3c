/*
 * One page's undo record: the model's three cursors at the moment it was created, plus each
 * command executed for that page. unexecuteAll undoes the commands in the order they were added.
 */
package uced.ui.wizard;

import java.util.Iterator;

import uced.command.UCEDCommand;
import uced.util.Vector;

public class ReverseDomainPageData {

	private int ncountCond = 0;	
	private int ncountActors = 0;
	private int ncountOp = 0;
	private Vector pageCommands_;
	
	/**
	 * The values come from the model's cursors when init runs, and resetToPreviousPage writes them
	 * back.
	 */
	public ReverseDomainPageData(int ncountCond, int ncountActors, int ncountOp){
	
		this.ncountCond = ncountCond;
		this.ncountActors = ncountActors;
		this.ncountOp = ncountOp;
		pageCommands_ = new Vector();
	}
	
	public int getNcountActors(){
		return ncountActors;
	}
	
	public int getNcountCond(){
		return ncountCond;
	}	

	public int getNcountOp(){
		return ncountOp;
	}

	public void addCommand(UCEDCommand command){
		this.pageCommands_.add(command);
	}
	
	/**
	 * Iterates first to last, so commands are undone in the order they were executed, not
	 * reversed.
	 */
	public void unexecuteAll(){
		
		Iterator cdes = this.pageCommands_.iterator();
		while(cdes.hasNext()){
			UCEDCommand cde = (UCEDCommand)cdes.next();
			cde.UnExecute();
		}
	}
}
