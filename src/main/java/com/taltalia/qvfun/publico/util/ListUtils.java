package com.taltalia.qvfun.publico.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** List helpers. */
public class ListUtils {
    /** A new list of the items that pass the test, in order. */
    public static <T> List<T> filter(List<T> list, Predicate<T> predicate) {
        List<T> result = new ArrayList<>();
        for (T t : list) {
            if (predicate.test(t)) {
                result.add(t);
            }
        }
        return result;
    }
}
