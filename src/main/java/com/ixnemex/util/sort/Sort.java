package com.ixnemex.util.sort;

import java.util.Enumeration;
import java.util.Vector;

///////////////////////////////////////////////////////////////////////////////////////
//                                                                                   //
//                                      S O R T                                      //
//                                                                                   //
//                                                                                   //
///////////////////////////////////////////////////////////////////////////////////////

public class Sort {

  /**
   * Sort a regular array of <code>Comparable</code> objects.
   * @see java.lang.Comparable
   */
   public static void comparable (Comparable a[]) {
        // The bounds are inclusive; an empty array gives high = -1, so nothing is done.
        comparable(a, 0, a.length - 1);
    }

   /**
    * Quicksort over the inclusive range [low, high]. It is not stable and it sorts in place.
    */
   public static void comparable (Comparable a[], int low, int high) {
        int up, down;
	Comparable pivot;

	if (low <= high) {
	    // The pivot is copied by value before any swaps, so moving the element it came from does
	    // not change the pivot.
	    up = low; down = high; pivot = a[(low+high)/2];
	    do {
		while (up<high && a[up].compareTo(pivot)<0) up++;
		while (down>low && pivot.compareTo(a[down])<0) down--;
		// up and down have crossed once up > down; every element left of up is then no greater
		// than the pivot and every element right of down is no less.
		if (up <= down) {
		    Comparable temp=a[up]; a[up]=a[down]; a[down]=temp;
		    up++; down--;
		}
	    } while (up <= down);
	    // After the partition, [low, down] and [up, high] are recursed on separately; any elements
	    // between them already equal the pivot.
	    if (low < down)  comparable(a, low, down);
	    if (up  < high) comparable(a, up, high);
	}
    }

   /**
    * Sort an enumeration of <code>Comparable objects</code>.
    *
    * @param en the enumeration of Comparables
    * @return   the enumeration of sorted Comparables
    */
    public static Enumeration comparable (Enumeration en) {
        Vector v = new Vector();
	while (en.hasMoreElements())
	    v.addElement(en.nextElement());
	// The elements are copied into a Vector first because an Enumeration can be read only once.
	return comparable(v).elements();
    }
    
    /**
     * The input Vector stays unchanged and a new sorted Vector is returned. An element that is not
     * Comparable throws ArrayStoreException in copyInto.
     */
    public static Vector comparable (Vector v) {
        int nElements = v.size();
        Comparable[] a = new Comparable[nElements];
        v.copyInto(a);
        comparable(a, 0, nElements-1);
        Vector newVect = new Vector(nElements);
        for (int i=0;  i<nElements; i++)
            newVect.addElement(a[i]);
        return newVect;
    }

   /**
    * Sort an array of String with the standard and very fast
    * lexicographic comparison.
    *
    * @param a the array to be sorted
    */
    public static void strings (String a[]) {
        // The bounds are inclusive; an empty array gives high = -1, which skips all the work.
        strings(a, 0, a.length - 1);
    }

   public static void strings (String a[], int low, int high) {
        int up, down;
	String pivot;

	if (low <= high) {
	    up = low; down = high; pivot = a[(low+high)/2];
	    do {
		// This scan has no bound check; it stops at the pivot itself or at an element swapped past
		// it. Null elements throw.
		while (a[up].compareTo(pivot)<0) { up++; }
		while (pivot.compareTo(a[down])<0) down--;
		if (up <= down) {
		    String temp = a[up]; a[up] = a[down]; a[down] = temp;
		    up++; down--;
		}
	    } while(up <= down);
	    if (low < down)
	      strings(a, low, down);
	    if (up < high)
	    {
	      strings(a, up, high);
	    }
	}
    }


   /**
    * Sort an enumeration of <code>String</code> objects.
    *
    * @param en the enumeration of strings
    * @return   the enumeration of sorted strings
    */
    public static Enumeration strings (Enumeration en) {
        Vector v = new Vector();
        while (en.hasMoreElements())
            v.addElement(en.nextElement());
        return strings(v).elements();
    }
    
    /**
     * This uses the same copy, sort and rebuild steps as the Comparable version; a non-String
     * element throws ArrayStoreException.
     */
    public static Vector strings (Vector v) {
        int nElements = v.size();
        String[] a = new String[nElements];
        v.copyInto(a);
        strings(a, 0, nElements-1);
        Vector newVect = new Vector(nElements);
        for (int i=0;  i<nElements; i++)
            newVect.addElement(a[i]);
        return newVect;
    }


   /**
    * Sort an array of objects with an arbitrary comparision
    * method.
    *
    * @param a        array of objects to be sorted
    * @param order    a comparison method object capable of comparing elements of object a
    */
    public static void with (Object[] a, Comparator order)
    throws CloneNotSupportedException {
        // Unlike the quicksorts above, this sort is stable.
        MergeSort.sort(a, order);
    }
    
   public static Enumeration with (Enumeration en, Comparator order)
    throws CloneNotSupportedException {
        Vector v = new Vector();
        while (en.hasMoreElements())
            v.addElement(en.nextElement());
        return with(v, order).elements();
    }
    
    public static Vector with (Vector v, Comparator order)
    throws CloneNotSupportedException {
        // The input Vector is left unchanged; the sorted order is returned in a new Vector.
        int nElements = v.size();
        Object[] a = new Object[nElements];
        v.copyInto(a);
        with(a, order);
        Vector newVect = new Vector(nElements);
        for (int i=0;  i<nElements; i++)
            newVect.addElement(a[i]);
        return newVect;
    }

}
