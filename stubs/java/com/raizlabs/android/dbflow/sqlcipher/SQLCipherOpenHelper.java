package com.raizlabs.android.dbflow.sqlcipher;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperDelegate;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Stand-in for dbflow-sqlcipher 4.2.4 (SQLCipherOpenHelper): opens a DBFlow database through
 * SQLCipher with the subclass's secret, and wraps it in the app's SQLCipherDatabase. The
 * SQLCipher stand-in keeps the file as plain SQLite.
 */
public abstract class SQLCipherOpenHelper extends SQLiteOpenHelper implements OpenHelper {
    private final DatabaseHelperDelegate delegate;
    private SQLCipherDatabase cipherDatabase;

    public SQLCipherOpenHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener listener) {
        // dbflow-sqlcipher loads SQLCipher's native libraries before this; this stub does not.
        super(FlowManager.getContext(), databaseDefinition.getDatabaseFileName(),
                databaseDefinition.getDatabaseVersion());
        delegate = new DatabaseHelperDelegate(listener, databaseDefinition);
    }

    protected abstract String getCipherSecret();

    @Override
    public synchronized DatabaseWrapper getDatabase() {
        if (cipherDatabase == null) {
            cipherDatabase = SQLCipherDatabase.from(getWritableDatabase(getCipherSecret()));
        }
        return cipherDatabase;
    }

    @Override
    public synchronized void closeDB() {
        close();
        cipherDatabase = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        delegate.onCreate(SQLCipherDatabase.from(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        delegate.onUpgrade(SQLCipherDatabase.from(db), oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        delegate.onOpen(SQLCipherDatabase.from(db));
    }
}
