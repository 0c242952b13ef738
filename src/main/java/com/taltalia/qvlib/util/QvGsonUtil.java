/*
 * Hands every caller the same default Gson, created once when the class loads.
 */
package com.taltalia.qvlib.util;

import com.google.gson.Gson;

/**
 * One shared Gson.
 */
public class QvGsonUtil {

    private static final Gson gson = new Gson();

    public static Gson getInstance() {
        return gson;
    }
}
