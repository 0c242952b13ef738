/*
 * Runs a query with no orderBy, groupBy, limit or offset, unlike DBFlow's Where, and joins its
 * conditions only by AND.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for DBFlow 4.2.4 (com.raizlabs.android.dbflow, over android.database.sqlite):
 * the query with its conditions, run on the table's database. Lists are new ArrayLists, so
 * callers may add to them.
 */
public class Where<T> {
    private final From<T> from;
    private final List<SQLOperator> conditions;
    private final ModelAdapter<T> adapter;

    Where(From<T> from, SQLOperator... conditions) {
        this.from = from;
        this.conditions = Arrays.asList(conditions);
        adapter = FlowManager.getModelAdapter(from.table);
    }

    private String getQuery(List<String> args) {
        StringBuilder query = new StringBuilder(from.statement).append(" FROM ").append(adapter.getTableName());
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            OperatorGroup.appendAll(query, args, conditions);
        }
        return query.toString();
    }

    private DatabaseStatement compile(DatabaseWrapper database) {
        List<String> args = new ArrayList<>();
        DatabaseStatement statement = database.compileStatement(getQuery(args));
        for (int i = 0; i < args.size(); i++) {
            statement.bindString(i + 1, args.get(i));
        }
        return statement;
    }

    private List<T> load(int limit) {
        List<String> args = new ArrayList<>();
        String query = getQuery(args);
        List<T> models = new ArrayList<>();
        try (FlowCursor cursor = adapter.getDatabaseDefinition().getWritableDatabase()
                .rawQuery(query, args.toArray(new String[0]))) {
            while (models.size() < limit && cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    public List<T> queryList() {
        return load(Integer.MAX_VALUE);
    }

    public T querySingle() {
        // Stops after the first row but adds no LIMIT 1 to the SQL, as DBFlow's querySingle does.
        List<T> models = load(1);
        return models.isEmpty() ? null : models.get(0);
    }

    public void execute() {
        DatabaseStatement statement = compile(adapter.getDatabaseDefinition().getWritableDatabase());
        try {
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** For a count query: whether the count is above 0. */
    public boolean hasData(DatabaseWrapper database) {
        DatabaseStatement statement = compile(database);
        try {
            return statement.simpleQueryForLong() > 0;
        } finally {
            statement.close();
        }
    }
}
