package com.ali.yulebao.utils;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Values of the array in key order; null for a null array. */
    public static <T> ArrayList<T> toList(SparseArray<T> array) {
        if (array == null) {
            return null;
        }
        ArrayList<T> list = new ArrayList<T>(array.size());
        for (int i = 0; i < array.size(); i++) {
            list.add(array.valueAt(i));
        }
        return list;
    }
}
