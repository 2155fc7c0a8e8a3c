/*
 * A directed edge between two GraphNodes that carries an optional value. The constructors given
 * both nodes register the link with the origin, which also records it among the destination's
 * incoming links. The empty and value-only constructors leave both ends null and register nothing.
 */
package uced.util;

/**
 * Implements links connecting the nodes.
 */

public class GraphLink 
        implements Cloneable
{
    protected GraphNode origin_;
    protected GraphNode destination_;
    protected Object linkValue_;

    public GraphLink() 
    {
        origin_=null;
        destination_=null;
        linkValue_=null;
    }

    public GraphLink(Object value) 
    {
        origin_=null;
        destination_=null;
        linkValue_=value;
    }

    public GraphLink(GraphNode origin, GraphNode dest){ 
        origin_=origin;
        destination_=dest;
        linkValue_=null;
        // Registration happens here, so a null origin throws NullPointerException during
        // construction.
        origin_.addOutLink(this);
    }
    
    public GraphLink(GraphNode origin, GraphNode dest,Object value){ 
        origin_=origin;
        destination_=dest;
        linkValue_=value;
        origin_.addOutLink(this);
    }
    
    public Object getDestination() {return (Object) destination_;};
    public Object getOrigin() {return (Object) origin_;};
    public Object getLinkValue() {return linkValue_;};

    /**
     * The setters change only this link's fields; the link sets held by the old and new nodes are
     * not updated.
     */
    public void setDestination(GraphNode destination) {destination_ = destination;};
    public void setLinkValue(Object linkValue) {linkValue_ = linkValue;};
    public void setOrigin(GraphNode origin) {origin_ = origin; };

    public String toString(){
		String linkval = linkValue_==null?"":linkValue_.toString();
        return linkval;
    }

}
