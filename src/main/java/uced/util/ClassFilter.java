/*
 * Accepts objects by runtime class against an ordered list of classes and interfaces, or accepts
 * any non-null object in accept-all mode. Lookups try the exact class, then its directly declared
 * interfaces, then repeat on each superclass, and report the list position of the first match or
 * -1.
 */
package uced.util;

public class ClassFilter
{
	private static final boolean DEFAULT_ACCEPT_ALL = false;
	
	boolean acceptAll_;
	
	Vector filter_;
	
	public ClassFilter()
	{
		init(DEFAULT_ACCEPT_ALL);
	}
	public ClassFilter(boolean acceptAll)
	{
		init(acceptAll);
	}
	public ClassFilter(Class filter)
	{
		init(DEFAULT_ACCEPT_ALL);
		
		add(filter);
	}
	private void init(boolean acceptAll)
	{
		acceptAll_ = acceptAll;
		
		filter_ = new Vector(false);
	}
	public boolean doesAccept()
	{
		if(acceptAll_)
			return true;
		
		if(filter_.size() > 0)
			return true;
			
		return false;
	}
	public boolean add(Object obj)
	{
		if(obj == null)
			return false;
		
		return add(obj.getClass());
	}
	/**
	 * Returns false and stores nothing in accept-all mode or for null; otherwise the type is
	 * appended.
	 */
	public boolean add(Class inter)
	{
		if(acceptAll_)
			return false;
			
		if(inter == null)
			return false;
		
		filter_.add(inter);
		return true;
	}
	public boolean isOkay(Object obj)
	{
		if(indexOf(obj) == -1)
			return false;
		
		return true;
	}
	public int indexOf(Object obj)
	{
		if(obj == null)
			return -1;
		
		if(acceptAll_)
			return 0;
			
		return indexOf(obj.getClass());
	}
	/**
	 * One-way test: true when the classes are equal or when c2 declares every interface c1
	 * declares directly, so (DummyWierd, DummySillyWierd) gives true but the reverse order gives
	 * false.
	 */
	public static boolean isSimilar(Class c1, Class c2)
	{
		if((c1 == null) || (c2 == null))
			return false;
		
		if(c1.equals(c2))
			return true;
		
		Class[] interface1 = c1.getInterfaces();
		Class[] interface2 = c2.getInterfaces();
		
		Vector v1 = new Vector(interface1);
		Vector v2 = new Vector(interface2);
		
		if(v1.isSubsetOf(v2))
			return true;
		
		return false;
	}


	/*
	 *
	 *   Helpful Functions
	 *
	 */
	protected int indexOf(Class classs)
	{
		if(filter_.contains(classs))
			return filter_.indexOf(classs);
			
		Class[] interfaces = classs.getInterfaces();
		for(int i = 0; i < interfaces.length; i++)
		{
			if(filter_.contains(interfaces[i]))
				return filter_.indexOf(interfaces[i]);
		}
		
		Class superClass = classs.getSuperclass();
		if(superClass != null)
			return indexOf(superClass);
			
		return -1;//  No luck!
	}

}
