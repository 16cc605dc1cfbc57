/*
 * Checks Sort.strings on a fixed vector of seven strings that includes one duplicate, then walks
 * the sorted enumeration and throws an Error if any neighbouring pair is out of order.
 */
package com.ixnemex.util.sort;

import java.util.Enumeration;
import java.util.Vector;

////////////////////////////////////////////////////////////////////////////////////
//                                                                                //
//                           Z Z Z S O R T                                        //
//                                                                                //
//                                                                                //
////////////////////////////////////////////////////////////////////////////////////

public class ZzzSort {
    public static void main (String[] args) {
        System.out.println("Performing Sort diagnostics...");
        String temp;
        Vector ve = new Vector();
        ve.addElement("gjjg");
        ve.addElement("yui");
        ve.addElement("oip");
        ve.addElement("aadf");
        ve.addElement("vsd");
        ve.addElement("gjjg");
        ve.addElement("bee");
        // Sort.strings copies the elements into an array, quicksorts it and returns the
        // enumeration of a new vector, so ve keeps its insertion order.
        Enumeration ei = Sort.strings(ve.elements());
        // Calling nextElement at once needs a non-empty result, which the seven elements above
        // ensure.
        String previous = (String)ei.nextElement();
        while (ei.hasMoreElements()) {
            temp = (String)ei.nextElement();
            // Only a strictly greater predecessor fails, so the two equal "gjjg" entries next to
            // each other pass.
            if (previous.compareTo(temp) > 0)
                throw new Error(new StringBuffer().append(previous).append("  was placed before ").append(temp).toString());
            previous = temp;
        }
        System.out.println("...done  No errors detected in class Sort.");
    }

}
