package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Stand-in for DBFlow 4.2.4 (com.raizlabs.android.dbflow, over android.database.sqlite):
 * a SELECT or DELETE on one table, run as it is or narrowed by where.
 */
public class From<T> {
    final String statement;
    final Class<T> table;

    From(String statement, Class<T> table) {
        this.statement = statement;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public T querySingle() {
        return where().querySingle();
    }

    public void execute() {
        where().execute();
    }
}
