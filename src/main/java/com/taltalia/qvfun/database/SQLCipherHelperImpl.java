package com.taltalia.qvfun.database;

import com.raizlabs.android.dbflow.config.c_2;
import com.raizlabs.android.dbflow.sqlcipher.b_2;

import a2.f_2;

import com.taltalia.qvlib.util.QvEncryptKeyStoreUtil;

public class SQLCipherHelperImpl extends b_2 {
    public SQLCipherHelperImpl(c_2 databaseConfig, f_2 listener) {
        super(databaseConfig, listener);
    }

    @Override
    protected String getCipherSecret() {
        // The secret is the keystore bytes decoded with the default charset. Changing either stops
        // existing databases from opening.
        return new String(QvEncryptKeyStoreUtil.get());
    }
}
