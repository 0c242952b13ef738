package com.raizlabs.android.dbflow.sql.language;

/**
 * Stand-in for DBFlow 4.2.4 (com.raizlabs.android.dbflow, over android.database.sqlite):
 * where queries start.
 */
public class SQLite {
    public static Select select() {
        return new Select("SELECT *");
    }

    public static Select selectCountOf() {
        return new Select("SELECT COUNT(*)");
    }

    public static <T> From<T> delete(Class<T> table) {
        return new From<>("DELETE", table);
    }
}
