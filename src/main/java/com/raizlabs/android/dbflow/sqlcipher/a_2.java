package com.raizlabs.android.dbflow.sqlcipher;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * All calls go straight to the wrapped SQLCipher database.
 */
public class a_2 implements DatabaseWrapper {
    private final SQLiteDatabase a;

    a_2(SQLiteDatabase database) {
        this.a = database;
    }

    public static a_2 from(SQLiteDatabase database) {
        return new a_2(database);
    }

    @Override
    public void beginTransaction() {
        a.beginTransaction();
    }

    @Override
    public void execSQL(@NonNull String sql) {
        a.execSQL(sql);
    }

    @NonNull
    @Override
    public DatabaseStatement compileStatement(@NonNull String sql) {
        return c_2.from(a.compileStatement(sql));
    }

    @Override
    public void setTransactionSuccessful() {
        // endTransaction() commits only if this was called since beginTransaction(). Otherwise it rolls the transaction back.
        a.setTransactionSuccessful();
    }

    @NonNull
    @Override
    public FlowCursor rawQuery(@NonNull String sql, @Nullable String[] selectionArgs) {
        // A null selectionArgs is allowed when the SQL has no placeholders.
        return FlowCursor.from(a.rawQuery(sql, selectionArgs));
    }

    @Override
    public void endTransaction() {
        a.endTransaction();
    }

    @Override
    public int getVersion() {
        return a.getVersion();
    }

    public SQLiteDatabase getDatabase() {
        return a;
    }
}
