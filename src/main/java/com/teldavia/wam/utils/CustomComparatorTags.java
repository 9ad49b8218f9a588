/*
 * Orders strings by the length of their bytes in the platform default charset, shorter first, and
 * breaks ties with the natural String order.
 */
package com.teldavia.wam.utils;

import java.util.Comparator;

public class CustomComparatorTags implements Comparator<String> {


    @Override
    public int compare(String elem1, String elem2) {
        // For example, "ab" sorts before "abc", and "a" before "b"; a null element throws
        // NullPointerException here.
        Integer stringSize1 = new Integer (elem1.getBytes().length);
        Integer stringSize2 = new Integer (elem2.getBytes().length);
        int cmp = stringSize1.compareTo(stringSize2);
        if (cmp == 0){
            cmp= elem1.compareTo(elem2);
        }
        return (cmp);

    }
}
