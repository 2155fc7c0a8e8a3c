package uced.util;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * GraphNode implements a graph node. Think of it as an out hub of a cluster. 
 * It thus implements methods for managing this node's outgoing links. 
 *
 */

public class GraphNode 
{
    /** Value of the Node. */
    protected Object value_;

    /** Set of outgoing links for this node. */
    protected Set outLinks_;
    /** Set of incoming links for this node. */
    protected Set inLinks_;

    
  
    
    
    ////////////////////////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////////////////////////

    /** Creates a new instance of GraphNode */
    public GraphNode() 
    {
        value_=null;

        outLinks_=new HashSet();
        inLinks_=new HashSet();
    }

    /** Creates a new instance of GraphNode */
    public GraphNode(Object val) 
    {
        value_=val;

        outLinks_=new HashSet();
        inLinks_=new HashSet();
    }

    ////////////////////////////////////////////////////////////////////
    // Accessors
    ////////////////////////////////////////////////////////////////////

	
		public void setValue(Object value) {
			this.value_ = value;
		}
		
		public Object getValue() {
			return this.value_;
		}
		
		
		/**
		 * Returns the node's own set, so changing it changes this node's in-links directly.
		 */
		public Set getInLinks() {
			return this.inLinks_;
		}

		/**
		 * Returns the incoming links - excluding (possible) loops from itself to itself
		 */
		public Set getNoLoopLinks() {
			// Builds a new set on each call, so callers may change it without affecting the node.
			Set res = new HashSet();
			Iterator i = inLinks_.iterator();
			while(i.hasNext()) {
				GraphLink l = (GraphLink) i.next();
				// The loop test uses GraphNode.equals, which compares values. A link between two
				// distinct nodes with equal values is dropped as well.
				if (!l.destination_.equals(l.origin_))
					res.add(l);
			}
			return res;
		}
		
		
    public Set getOutLinks() {
        return this.outLinks_;
    }

/**
 * Adds a link from this GraphNode to destination. The calling object is considered the origin of the link. This method creates a GraphLink with a null value.
 * @param dest The destination GraphNode that directly follows from calling object.
 */
    public void addLinkTo(GraphNode dest) {
        // The GraphLink constructor has already called addOutLink. This second call adds the same
        // link object again, and both HashSets keep just one copy.
        GraphLink newLink=new GraphLink(this,dest);
        addOutLink(newLink);
    }
/**
 * Adds a link from this GraphNode to destination. The calling object is considered the origin of the link.
 * @param dest The destination GraphNode that directly follows from calling object.
 */
    public void addLinkTo(GraphNode dest, Object value) {
        GraphLink newLink=new GraphLink(this,dest,value);
        addOutLink(newLink);
    }
    
    /** Adds a link to the list of outgoing links from this GraphNode. The destination
     * GraphNode is also updated. This method just updates local lists.
     * Links whose origin is not this GraphNode are ignored.
     * 
     * @param outLink New GraphLink GraphNode connected from this GraphNode
     */
    public void addOutLink(GraphLink outLink) {
        // Identity comparison: the link's origin must be this exact node, not merely an equal one.
        // Otherwise nothing is recorded.
        if(outLink.getOrigin()==this)
        {
            outLinks_.add(outLink);
            ((GraphNode)outLink.getDestination()).updateInLinks(outLink);
        }
    }
    
    /** Adds a link to the set of incoming links to this GraphNode.
     * This is normally called from the method addOutLink. 
     * @param inLink New GraphLink connected to this GraphNode
     */
    public void updateInLinks(GraphLink inLink) {
       inLinks_.add(inLink);
    }

    /**
     * Removes a link from the list of outgoing links from this GraphNode. The destination
     * GraphNode is also updated. This method just updates local lists.
     * @param outlink GraphLink to be removed
     */
    public void removeLink(GraphLink outlink) {
        // Removal matches the link by identity, because GraphLink keeps Object's equals. The
        // link's destination must be non-null.
        outLinks_.remove(outlink);
        ((GraphNode)outlink.getDestination()).removeFromInLinks(outlink);
    }

     /** Removes an item from the set of incoming links of this GraphNode.
     * This method is called by removeLink.
     * @param inLink Incoming link to remove in the current GraphNode.
     */
    private void removeFromInLinks(GraphLink inlink) {
         inLinks_.remove(inlink);
    }

    /**
     * Nodes are equal when their values are equal, so value_ must be non-null on the receiver.
     */
    public boolean equals(Object o) {
        boolean result=false;
        if (o instanceof GraphNode)
            result=(this.value_).equals(((GraphNode)o).getValue());

        return result;
    }

    public String toString() {
        StringBuffer sb=new StringBuffer();
        // value_ must be non-null here, and so in hashCode too.
        sb.append("Node: "+ value_.toString());
    	sb.append(" Links: "+outLinks_.size());
        Iterator i=outLinks_.iterator();
        while(i.hasNext())
            {
                sb.append(i.next().toString());
            }
        return sb.toString();
    }

	/**
	 * The hash comes from the node's value, matching equals. Adding or removing links does not
	 * change it.
	 */
	public int hashCode() {
		return value_.hashCode();
	}
}
