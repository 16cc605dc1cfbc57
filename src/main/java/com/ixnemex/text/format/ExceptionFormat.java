/*
 * Turns a Throwable into readable text: its class's simple name split into lower-case words, then
 * its message in parentheses when there is one. For an InvocationTargetException, the wrapped
 * target is formatted recursively into the same buffer inside square brackets, so nested wrappers
 * show as nested brackets.
 */
package com.ixnemex.text.format;

import java.lang.reflect.InvocationTargetException;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ExceptionFormat extends Format {
    
    public static Format getInstance(String regex){
        return new ExceptionFormat();
    }
   
    public StringBuffer format(Object pdu, StringBuffer sb, FieldPosition pos)
    {
        if (! (pdu instanceof Throwable)) {
            throw new IllegalArgumentException("Argument must be Throwable");
        }

        Throwable e = (Throwable) pdu;

        sb.append(friendly(e));

        if (e.getMessage() != null) {
            sb.append(" (").append(e.getMessage()).append(")");            
        }

        if (e instanceof InvocationTargetException) {
            sb.append("[");
            format(((InvocationTargetException) e).getTargetException(), sb, pos);
            sb.append("]");
        }               

        return sb;
   }

   protected String friendly(Throwable e) {
       List elts = new LinkedList();

       String clName = e.getClass().getName();

       if (clName.length() == 1) {
           return clName.toLowerCase();
       }

       int ec;

       // A trailing "Exception" is excluded from the words, so java.io.FileNotFoundException
       // becomes "file not found".
       if (clName.endsWith("Exception")) {
           ec = clName.length() - "Exception".length();
       }
       else {
           ec = clName.length();
       }

       int st = clName.lastIndexOf('.')+1;

       // split the simple class name into lower-cased words at each upper-case letter
       for (int i = st+1; i < ec; i++) {
           if (Character.isUpperCase(clName.charAt(i))) {
               elts.add(clName.substring(st, i).toLowerCase());
               st = i;
           }
       }

       elts.add(clName.substring(st, ec).toLowerCase());

       Iterator it = elts.listIterator();

       String ret = "";

       while (it.hasNext())
       {
           ret += it.next()+" ";
       }
       
       // Drops the space added after the last word; elts always holds at least one entry, so ret
       // has at least one character here.
       return ret.substring(0, ret.length()-1);
   }
   
   public java.lang.Object parseObject(String source, ParsePosition pos) { return null; };    
}
