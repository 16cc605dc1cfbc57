package com.ixnemex.util.sort;

///////////////////////////////////////////////////////////////////////////////////////
//                                                                                   //
//                                    M E R G E S O R T                              //
//                                                                                   //
////////////////////////////////////////////////////////////////////////////////////////
public class MergeSort extends Sort {

    /**
     * Sorts the range [low, high) of dest, using src as a work array
     * holding the same elements.
     * @param   src     the source array.
     * @param   dest    the destination array.
     */
    private static void mergeSort (Object[] src, Object[] dest, int low, int high, Comparator c) {
        // dest is the array being sorted and src must hold the same elements over [low, high); the
        // two swap roles at each level of recursion.
        int length = high - low;

        // Insertion sort on smallest arrays
        if (length < 7) {
            // Insertion sort only moves an element past a strictly greater one, so equal elements
            // keep their order and the sort stays stable.
            for (int i=low; i<high; i++)
                for (int j=i; j>low && c.compare(dest[j-1], dest[j]) > 0; j--)
                    swap(dest, j, j-1);
            return;
        }

        // Recursively sort halves of dest into src
        int mid = (low+high)/2;
        // Each half is sorted into src with dest as its scratch space, so the merge below can read
        // from src and write straight into dest.
        mergeSort(dest, src, low, mid, c);
        mergeSort(dest, src, mid, high, c);

        // If list is already sorted you can skip the merge
        if (c.compare(src[mid-1], src[mid]) <= 0) {
            // When the last element of the lower half is no greater than the first of the upper
            // half, the halves already form one run, so a plain copy is enough.
            System.arraycopy(src, low, dest, low, length);
            return;
        }

        // Merge sorted halves (now in src) into dest
        for(int i = low, p = low, q = mid; i < high; i++) {
            // Taking from the lower half on ties (<= 0) keeps equal elements in their original
            // order.
            if (q>=high || p<mid && c.compare(src[p], src[q])<=0)
                dest[i] = src[p++];
            else
                dest[i] = src[q++];
        }
    }

    /*
     *  Sorts the specified array of objects into ascending order,
     *  according to the order induced by the specified {@link Comparator}.
     */
    public static void sort (Object[] a, Comparator c)
    throws CloneNotSupportedException {
        // The clone gives the recursion a work array with the same contents as a; sorting in place
        // needs n extra slots.
        Object aux[] = (Object[])a.clone();
        mergeSort(aux, a, 0, a.length, c);
    }
    
    /*
     * Swaps the elements at the two given positions.
     */
    private static void swap (Object[] a, int one, int nth) {
        Object tmp = a[one];
        a[one] = a[nth];
        a[nth] = tmp;
    }
}
