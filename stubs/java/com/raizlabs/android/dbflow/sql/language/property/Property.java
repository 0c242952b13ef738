package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.Collection;
import java.util.Collections;

/**
 * Stand-in for DBFlow 4.2.4 (com.raizlabs.android.dbflow, over android.database.sqlite):
 * a typed column, giving the conditions of queries on it.
 */
public class Property<T> implements IProperty {
    private final String columnName;

    /**
     * This stub ignores the table argument, while DBFlow keeps it as the property's table.
     */
    public Property(Class<?> table, String columnName) {
        this.columnName = QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public String getQuery() {
        return columnName;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(columnName, false, Collections.singletonList(value));
    }

    public Operator<T> in(Collection<T> values) {
        return new Operator<>(columnName, true, values);
    }
}
