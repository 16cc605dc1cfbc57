/*
 * Bounded cache from Reference keys to objects, ordered by recency in a doubly linked list running
 * from myMRU through next links to myLRU. A HashMap finds each key's node; get moves a found node
 * to the front, and put adds at the front, evicting the tail once the count reaches the limit and
 * returning its reference so the caller can drop it elsewhere.
 */
package com.ixnemex.util.cache;

import java.lang.ref.Reference;
import java.util.HashMap;

public class LRUCache {
    
    /**
     * List node; previous points toward the MRU end, next toward the LRU end, and the end links
     * are null.
     */
    private class LinkedList{
        Reference reference;
        Object object;
        LinkedList previous;
        LinkedList next;
    }
    
    protected HashMap myCashHashMap;
    protected int myMaxCacheSize = 5;
    protected int myCurrentCacheSize = 0;
    
    protected LinkedList myMRU;
    protected LinkedList myLRU;
    
    public LRUCache(int cashSize)
    {
        myCashHashMap = new HashMap();
        myMaxCacheSize = cashSize;
    }
    
    public Object get(Reference ref) {
        LinkedList listObj = (LinkedList) myCashHashMap.get(ref);
        if(listObj == null) {
            return null;
        }
        
        if (myMRU == listObj) {
            // need nothing here.
            
        } else if (myLRU == listObj) {
            LinkedList aLink = myLRU;
            
            // the new LRU
            myLRU = aLink.previous;
            
            if (aLink.previous != null) {
                aLink.previous.next = aLink.next;
            }
            if (aLink.next != null) {
                aLink.next.previous = aLink.previous;
            }

            aLink.previous = null;
            // The node is the tail but not the head, so at least two nodes exist and myMRU is
            // non-null.
            myMRU.previous = aLink;
            aLink.next = myMRU;
            myMRU = aLink;
        
        } else {

            // A node at neither end has both neighbours, so it is unlinked by joining them.
            if (listObj.previous != null) {
                listObj.previous.next = listObj.next;
            }
            if (listObj.next != null) {
                listObj.next.previous = listObj.previous;
            }
        
            listObj.previous = null;
            myMRU.previous = listObj;
            listObj.next = myMRU;
            myMRU = listObj;
        }
        return listObj.object;
    }
    public Reference put(Reference ref, Object object)
    {
        Reference removeReference = null;
        try
        {
            // A full cache of one node is emptied first, so the new node is made as the only one.
            if (myCurrentCacheSize == 1 && myMaxCacheSize <= 1) {
                // This branch also runs when the limit is 0 or negative, so such a cache holds a
                // single entry.
                removeReference = ((LinkedList)myCashHashMap.remove(myMRU.reference)).reference;
                myCurrentCacheSize = 0;
            }
            if (myCurrentCacheSize == 0) {
                myMRU = new LinkedList();
                myLRU = myMRU;
                myMRU.object = object;
                myMRU.reference = ref;
            } else {
                LinkedList listObj;
                // With limit 3 and list C,B,A, putting D takes A's node, removes A from the map,
                // returns A's reference and refills the node as D, giving D,C,B.
                if (myCurrentCacheSize >= myMaxCacheSize) {
                    // reuse the evicted LRU node as the new MRU
                    listObj = myLRU;
                    myLRU = listObj.previous;
                    removeReference = ((LinkedList)myCashHashMap.remove(listObj.reference)).reference;
                    myCurrentCacheSize--;
                    // With a limit of two or more a node remains, so myLRU is non-null here.
                    myLRU.next = null;
                } else {
                    listObj = new LinkedList();
                }
                listObj.object = object;
                listObj.reference = ref;
                listObj.next = myMRU;
                listObj.next.previous = listObj;
                listObj.previous = null;
                myMRU = listObj;
            }
            myCashHashMap.put(ref, myMRU);
            myCurrentCacheSize++;
            
            if (removeReference != null) {
                return removeReference;
            } else {
                return null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
