package com.raizlabs.android.dbflow.sqlcipher;

import a2.g_2;
import a2.i_2;
import a2.j_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * All calls go straight to the wrapped SQLCipher database.
 */
public class a_2 implements i_2 {
    private final SQLiteDatabase a;

    a_2(SQLiteDatabase database) {
        this.a = database;
    }

    public static a_2 g(SQLiteDatabase database) {
        return new a_2(database);
    }

    @Override
    public void a() {
        a.beginTransaction();
    }

    @Override
    public void b(@NonNull String sql) {
        a.execSQL(sql);
    }

    @NonNull
    @Override
    public g_2 c(@NonNull String sql) {
        return c_2.k(a.compileStatement(sql));
    }

    @Override
    public void d() {
        // f() commits only if d() was called since a(). Otherwise it rolls the transaction back.
        a.setTransactionSuccessful();
    }

    @NonNull
    @Override
    public j_2 e(@NonNull String sql, @Nullable String[] selectionArgs) {
        // A null selectionArgs is allowed when the SQL has no placeholders.
        return j_2.f(a.rawQuery(sql, selectionArgs));
    }

    @Override
    public void f() {
        a.endTransaction();
    }

    @Override
    public int getVersion() {
        return a.getVersion();
    }

    public SQLiteDatabase h() {
        return a;
    }
}
