package uced.util;

import java.util.Collection;
import java.util.Iterator;

/**
 * a set of handy functions for sets and sub sets
 */
public class Vector extends java.util.Vector
{
    private static final long serialVersionUID = 2125265843605679013L;
        
    private static final boolean DEFAULT_ALLOW_DUPLICATES
        = true;

    /**
     * One instance, held by every vector built without a filter and by the subsets taken from
     * them.
     */
    private static final ClassFilter DEFAULT_CLASS_FILTER
        = new ClassFilter(true);

    private boolean allowDuplicates_;
    private ClassFilter filter_;   

    public Vector()
    {
        init(DEFAULT_ALLOW_DUPLICATES, DEFAULT_CLASS_FILTER);
    }

    public Vector(Iterator iter)
    {
        // init must run before addAll, since add reads filter_ and allowDuplicates_.
        init(DEFAULT_ALLOW_DUPLICATES, DEFAULT_CLASS_FILTER);

        addAll(iter);
    }

    public Vector(Object array[])
    {
        init(DEFAULT_ALLOW_DUPLICATES, DEFAULT_CLASS_FILTER);

        // A null array leaves the vector empty.
        addAll(array);
    }

    public Vector(boolean allowDuplicates)
    {
        init(allowDuplicates, DEFAULT_CLASS_FILTER);
    }    

    public Vector(ClassFilter filter)
    {
        init(DEFAULT_ALLOW_DUPLICATES, filter);
    }    

    public Vector(boolean allowDuplicates, ClassFilter filter)
    {
        init(allowDuplicates, filter);
    }

    private void init(boolean allowDuplicates, ClassFilter filter)
    {
        allowDuplicates_ = allowDuplicates;
        filter_ = filter;
    }  
    
    /**
     * Duplicates are limited only by the size check, so [a, a] is a subset of [a, b] but [a, a, a]
     * is not.
     */
    public boolean isSubsetOf(Vector v2)
    {
        if (v2 == null)     {   return false; }

        //we can't be a set of the other if we are larger than it
        if (this.size() > v2.size())  {   return false; }

        //is every child of this a parent of that
        Iterator iter = iterator();
        
        while(iter.hasNext())
        {
            Object child = iter.next();
            
            if (!v2.contains(child))
            {
                return false;
            }
        }

        return true;
    }  

    public boolean isIndex(int i)
    {
        if ((i >= 0) && (i < size()))
        {
            return true;
        }

        return false;
    }     

    public int howMany(Object obj)
    {
        int count = 0;

        Iterator iter = iterator();

        while(iter.hasNext())
        {
            Object child = iter.next();
            
            if (child.equals(obj))
            {
                count++;
            }
        }

        return count;
    }

    /**
     * Order and count sensitive list equality from java.util.Vector, unlike equals below.
     */
    public boolean isIdenticalTo(Vector v)
    {
        return super.equals(v);
    }

    public boolean canInsertAt(int index)
    {
        //to get up to one more then then current size
        //allows for appending

        if ((index >= 0) && (index <= size()))  {   return true;    }

        return false;
    }
    
    public boolean canAdd(Object obj)
    {      
        if (!allowDuplicates_)
        {
            if (contains(obj))
            {
                return false;
            }
        }
        
        if (!filter_.isOkay(obj)) {    return false;   }
        
        return true;
    }
    
    public boolean canInsert(Object obj, int index)
    {  
        if (canAdd(obj) && canInsertAt(index) && filter_.isOkay(obj))
        {
            return true;
        }
        
        return false;
    }
    
    public boolean canSet(Object obj, int index)
    { 
        if(!isIndex(index))
        {
            return false;
        }
        
        //if we are attempting to replace the object at that index
        //then we aren't adding, we are replacing
        if ((indexOf(obj) != index) && !canAdd(obj))
        {
            return false;
        }
        
        
        if (!filter_.isOkay(obj))   {  return false; }
        
        return true;
    }      

    /**
     * An out-of-range index gives null instead of an exception.
     */
    public Object elementAt(int index)
    {
        if (!isIndex(index)) {   return null;  }

        return super.elementAt(index);
    }       

    /**
     * Keeps the first occurrence of each value and deletes later ones from the back, so [a, a, b,
     * c, a, c] becomes [a, b, c]. Everything before i is already distinct, so lastIndexOf never
     * returns less than i.
     */
    public void removeDuplicates()
    {
        int i = 0;
        
        while(i < size())
        {
            Object child = elementAt(i);

            
            //check to see if we have duplicates
            int foundAt = lastIndexOf(child);

            while (foundAt != i)
            {
                removeElementAt(foundAt);

                foundAt = lastIndexOf(child);
            }

            //once the duplicates are gone, move up one
            i++;
        }
    }

    /**
     * Calls element.equals(obj), so obj may be null, but a null element would throw.
     */
    public boolean contains(Object obj)
    {
        //compares every element against obj using .equals()

        Iterator ele = iterator();

        while (ele.hasNext())
        {
            if(ele.next().equals(obj))
            {
                return true;
            }
        }    

        return false;	
    }
    
    /**
     *returns if or not a vector will allow duplicates
     */
    public boolean areDuplicatesAllowed()
    {	
        return allowDuplicates_;	
    }
	
    /**
     * try to add every element from iter
     */
    public boolean addAll(Iterator iter)
    {	
        while(iter.hasNext())
        {
            Object obj = iter.next();
            add(obj);
        }

        return true;
    }
	
    /**
     * try to add every element from objects
     */
    public boolean addAll(Object objects[])
    {
        if (objects == null)    {   return false;   }
        
        for (int i = 0; i < objects.length; i++)
        {
            add(objects[i]);
        }

        return true;
    }

    /**
     * Returns the stored element equal to description, which may be a different object from the
     * argument.
     */
    public Object get(Object description)
    { 
        Iterator iter = iterator();
		
        while(iter.hasNext())
        {
            Object child = iter.next();
            
            if(child.equals(description))
            {
                 return child; 
            }
        }

        //we didn't find it
        return null;
    }
        
    /**
     * A rejected element is dropped silently and the caller is not told.
     */
    public void add(int index, Object obj)
    {
        if(!canInsert(obj, index))  {   return; }

        super.add(index, obj);
    }
    
    public boolean add(Object obj)
    {
        if (!canAdd(obj))   {   return false;   }
        
        return super.add(obj);
    }

    public boolean addAll(Collection c)
    {
        return addAll(c.iterator());
    }

    /**
     * Chosen over addAll(Collection) when the argument's static type is this Vector; add still
     * applies the duplicate and filter rules.
     */
    public void addAll(Vector v)
    {
        addAll(v.iterator());
    }

    /**
     * index must be an existing position, so this cannot append and always fails on an empty
     * vector. Returning false part way leaves the earlier elements inserted.
     */
    public boolean addAll(int index, Collection c)
    {
        if (!isIndex(index))    
        {
            return false;
        }
        
        int currentIndex = index;
        Iterator iter = c.iterator();
        
        while(iter.hasNext())
        {
            if(!isIndex(currentIndex))
            {    return false;   }

            Object obj = iter.next();

            if (canInsert(obj, currentIndex))
            {
                add(currentIndex++, obj);
            }
        }

        return true;
    }

    public void addElement(Object obj)         {    add(obj);}    
    public void insertElementAt(Object obj, int index)
    {
        if (!canInsert(obj, index)) { return; }
        
        super.insertElementAt(obj, index);
    }
    
    /**
     * Returns null when canSet turns the change down.
     */
    public Object set(int index, Object obj)
    {
        if (!canSet(obj, index)) {   return null;    }
        
        return super.set(index, obj);
    }
    
    public void setElementAt(Object obj, int index) 
    {
        set(index, obj);    
    }

    public Object remove(int i)
    {
        if (!isIndex(i)) {   return null;    }

        return super.remove(i);
    }

    public boolean replace(int iReplace, Object newObject)
    {
        if(!canSet(newObject, iReplace)) {   return false;    }
        
        super.set(iReplace, newObject);

        return true;
    }	

    /**
     * On an empty vector size() - 1 is -1, so the result is empty.
     */
    public Vector subsetFromIndexToEnd(int index)
    {
        return subsetFromIndexToIndex(index, size() - 1);
    }
	
    /**
     * Both ends are inclusive. iStart greater than iEnd gives an empty result. The subset keeps
     * this vector's duplicate rule and filter.
     */
    public Vector subsetFromIndexToIndex(int iStart, int iEnd)
    {
        //is there anything to get?
        if ((!isIndex(iStart)) || (!isIndex(iEnd))) 
        {
            return createEmptyDuplicate(); 
        }
        
        Vector subset = createEmptyDuplicate();

        for (int i = iStart; i <= iEnd; i++)
        {
            subset.add(elementAt(i));
        }

        return subset;
    }
    
    /**
     * iStart 1 with length 2 gives iEnd 2. Length 0 puts iEnd below iStart, and a range running
     * past the end gives an empty result, not a shortened one.
     */
    public Vector subsetFromIndexOfLength(int iStart, int length)
    {
        int iEnd  = (iStart + length) - 1;
        
        return subsetFromIndexToIndex(iStart, iEnd);
    }

    /**
     * Equal means the same size and every element here has an equal element in obj, in any order.
     * Counts are not matched one to one, so [a, a, b] equals [a, b, b]. Only this class qualifies,
     * never a plain java.util.Vector.
     */
    public boolean equals(Object obj)
    {
        //two vectors are equal here when they have the same
        //contents in any order

        if (!(obj instanceof Vector))   {   return false;   }

        Vector v2 = (Vector)obj;

        //two vectors must be the same size before they can be the same contents
        if (this.size() != v2.size())   {   return false;   }


        Iterator iter = this.iterator();

        //here we are tyring to find if every element in this exists 
        //in a comparision vector-so we iterate through this Vector
        //and then see if we can find that element in v2

        while(iter.hasNext())
        {
            Object child1 = iter.next();
            Iterator iter2 = v2.iterator();
            boolean found = false;

            while (iter2.hasNext())
            {
                Object child2 = iter2.next();

                if (child1.equals(child2))
                {
                    found = true;
                    break;
                }
            }

            if (!found)
            {
                return false;
            }
        }

        //we found that every element in this vector was 
        //in v2 and v2 and this are the same size
        
        return true;
    }

    /**
     * equals ignores order and matches elements only loosely, so size is the only part of the
     * contents that every pair of equal vectors shares.
     */
    public int hashCode()
    {
        return size();
    }

    private Vector createEmptyDuplicate()
    {
        return new Vector(this.allowDuplicates_, this.filter_);
    }
}
