/*
 * A labelled link between two SmState nodes that carries a StateGraphEvent, created only through
 * createTransition. Its kind follows the event's runtime type: NullEvent is instant, TimeOutEvent
 * is timing, and Operation is actor or system by its flag. Equality compares origin, destination
 * and event, while ordering uses only the origin and destination. toString and htmlExport render
 * "from ---[event]--> to"; the HTML version links each end to an anchor "ST" + label.
 */
package uced.stategraph;

import java.io.FileWriter;
import java.io.IOException;

import uced.domain.Operation;
import uced.util.GraphLink;

public class Transition extends GraphLink 
	implements ITransition, Comparable 
{
		
	private Transition(SmState origin, SmState dest, StateGraphEvent value) {
		
		super(origin, dest, value);
	}
	
	public StateGraphEvent getEvent() {
		
		return (StateGraphEvent) getLinkValue();
	}
	
	public static Transition 
	createTransition(SmState from, SmState to, StateGraphEvent event) {
		
		return new Transition(from, to, event);
	}
	
	public boolean isInstantTransition() {
		return (getEvent() instanceof NullEvent);
	}
	
	/**
	 * Events that are not Operations give false here and in isSystemTransition.
	 */
	public boolean isActorTransition() {
		if(getEvent() instanceof Operation)
			return (!((Operation) getEvent()).isSystemOperation());
		else
			return false;
	}
	
	public boolean isSystemTransition() {
		if(getEvent() instanceof Operation)
			return (((Operation) getEvent()).isSystemOperation());
		else
			return false;
	}
	
	public boolean isTimingTransition() {
		return (getEvent() instanceof TimeOutEvent);
	}
	
	public String toString() {

		// A null event prints as empty brackets, for example " A ---[]--> B".
		String linkval = (linkValue_ == null) ? 
			"" : linkValue_.toString();

		return  " " + ((SmState) origin_).getLabel() +
					" ---[" + linkval + "]--> " +
					((SmState) destination_).getLabel();
	}

	public boolean elementsEquals(
			SmState from, SmState to, StateGraphEvent event) 
	{
		if(from.equals(origin_) && to.equals(destination_)
			&& event.equals(linkValue_)) 
		{
			return true;
		} 
		else
			return false;
	}

	/**
	 * null and objects of another type give false.
	 */
	public boolean equals(Object o) {
		if(o == null)
			return false;
		try {
			Transition tr = (Transition) o;
			return elementsEquals(
					(SmState) tr.origin_, 
					(SmState) tr.destination_,
					(StateGraphEvent) tr.linkValue_
					);
		}
		catch(ClassCastException e) {
			return false;
		}
	}
	
	/**
	 * Weights the origin comparison by 100. For example, origins comparing 1 and destinations
	 * comparing -1 give 99; equal origins and destinations comparing -1 give -1.
	 */
	public int compareTo(Object o) {
		try {
			Transition tr = (Transition) o;
			return ( ((SmState) origin_).compareTo((SmState) tr.origin_) ) * 100
				+ ((SmState) destination_).compareTo((SmState) tr.destination_);
		}
		catch(ClassCastException e) {
			throw e;
		}
	}

	/**
	 * Writes one HTML list item whose links point at "#ST" + label anchors for the two states.
	 */
	public void htmlExport(FileWriter writer) throws IOException 
	{
		String linkval = (linkValue_ == null) ? 
				"" : linkValue_.toString();
		writer.write("<li>");
		writer.write("<a href=\"#ST" + ((SmState) origin_).getLabel() + "\">" + 
				"State:"+ ((SmState) origin_).getLabel() 
				+ "</a>");
		writer.write("---[" + linkval + "]--> ");
		writer.write("<a href=\"#ST" + ((SmState) destination_).getLabel() + "\">" + 
		"State:"+ ((SmState) destination_).getLabel() 
		+ "</a>");
		writer.write("</li>\n");
	}
}
