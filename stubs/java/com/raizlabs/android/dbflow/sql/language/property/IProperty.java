package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Stand-in for DBFlow 4.2.4 (com.raizlabs.android.dbflow, over android.database.sqlite):
 * a column of a table.
 */
public interface IProperty {
    /** The column's name in backquotes. */
    String getQuery();
}
