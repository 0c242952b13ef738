package com.raizlabs.android.dbflow.sql.language;

import java.util.Collection;
import java.util.List;

/**
 * Stand-in for DBFlow 4.2.4 (com.raizlabs.android.dbflow, over android.database.sqlite):
 * a column compared with values, "`col`=?" or "`col` IN (?,...)". A null value is written as
 * NULL, so it matches nothing, and a boolean as 1 or 0, as it is stored.
 */
public class Operator<T> implements SQLOperator {
    private final String columnName;
    private final boolean in;
    private final Collection<?> values;

    public Operator(String columnName, boolean in, Collection<?> values) {
        this.columnName = columnName;
        this.in = in;
        this.values = values;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(columnName).append(in ? " IN (" : "=");
        String separator = "";
        for (Object value : values) {
            query.append(separator);
            separator = ",";
            if (value == null) {
                query.append("NULL");
            } else {
                query.append('?');
                args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
            }
        }
        if (in) {
            query.append(')');
        }
    }
}
