package com.raizlabs.android.dbflow.sql;

/**
 * Stand-in for DBFlow 4.2.4 (com.raizlabs.android.dbflow, over android.database.sqlite):
 * column and table names in backquotes.
 */
public class QueryBuilder {
    public static String quoteIfNeeded(String name) {
        if (name == null || (name.length() > 1 && name.startsWith("`") && name.endsWith("`"))) {
            return name;
        }
        return "`" + name + "`";
    }
}
