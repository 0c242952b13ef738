/*
 * Opens the DBFlow database through SQLCipher, supplying as the cipher secret a string built from
 * what QvEncryptKeyStoreUtil.get returns.
 */
package com.taltalia.qvfun.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sqlcipher.SQLCipherOpenHelper;

import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;

import com.taltalia.qvlib.util.QvEncryptKeyStoreUtil;

public class SQLCipherHelperImpl extends SQLCipherOpenHelper {
    public SQLCipherHelperImpl(DatabaseDefinition databaseConfig, DatabaseHelperListener listener) {
        super(databaseConfig, listener);
    }

    @Override
    protected String getCipherSecret() {
        // A new string is built from that value on each call; nothing is cached here.
        return new String(QvEncryptKeyStoreUtil.get());
    }
}
