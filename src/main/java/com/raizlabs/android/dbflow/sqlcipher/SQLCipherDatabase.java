/*
 * Adapts a SQLCipher SQLiteDatabase to the DatabaseWrapper interface by passing each interface
 * call straight to the wrapped database. Statements and cursors it creates are wrapped too,
 * through SQLCipherStatement.from and FlowCursor.from, so callers only ever handle the wrapper
 * types.
 */
package com.raizlabs.android.dbflow.sqlcipher;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.sqlcipher.database.SQLiteDatabase;

public class SQLCipherDatabase implements DatabaseWrapper {
    private final SQLiteDatabase database;

    /**
     * Package-private, so code outside this package builds instances through from().
     */
    SQLCipherDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public static SQLCipherDatabase from(SQLiteDatabase database) {
        return new SQLCipherDatabase(database);
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void execSQL(@NonNull String sql) {
        database.execSQL(sql);
    }

    @NonNull
    @Override
    public DatabaseStatement compileStatement(@NonNull String sql) {
        // The compiled SQLCipher statement is wrapped at once, so callers only ever see the
        // DatabaseStatement interface.
        return SQLCipherStatement.from(database.compileStatement(sql));
    }

    @Override
    public void setTransactionSuccessful() {
        // endTransaction() commits only if this was called since beginTransaction(). Otherwise it rolls the transaction back.
        database.setTransactionSuccessful();
    }

    @NonNull
    @Override
    public FlowCursor rawQuery(@NonNull String sql, @Nullable String[] selectionArgs) {
        return FlowCursor.from(database.rawQuery(sql, selectionArgs));
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public int getVersion() {
        return database.getVersion();
    }

    /**
     * Hands out the underlying SQLCipher database for calls the DatabaseWrapper interface does not
     * cover.
     */
    public SQLiteDatabase getDatabase() {
        return database;
    }
}
