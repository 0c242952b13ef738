package com.taltalia.qvfun.publico.entity;

import a2.g_2;
import a2.i_2;
import a2.j_2;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.c_2;

import u1.l_2;
import u1.n_2;

import v1.a_2;
import v1.b_2;

public final class AppInfo_Table extends com.raizlabs.android.dbflow.structure.g_2<AppInfo> {
    public static final b_2<Long> id = new b_2<>(
            AppInfo.class, "id");
    public static final b_2<String> username = new b_2<>(
            AppInfo.class, "username");
    public static final b_2<String> password = new b_2<>(
            AppInfo.class, "password");
    public static final b_2<String> accountId = new b_2<>(
            AppInfo.class, "accountId");

    /**
     * Order must match the column order of the creation, insert and update queries.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = {id, username, password, accountId};

    public AppInfo_Table(c_2 databaseDefinition) {
        super(databaseDefinition);
    }

    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final String getCreationQuery() {
        // id is the only key. AppInfo.getInstance uses the single row with id 1.
        return "CREATE TABLE IF NOT EXISTS `tb_app_info`(`id` INTEGER, `username` TEXT, `password` TEXT, `accountId` TEXT, PRIMARY KEY(`id`))";
    }

    public final String getTableName() {
        return "`tb_app_info`";
    }

    public final Class<AppInfo> getModelClass() {
        return AppInfo.class;
    }

    /**
     * The name is normalised to its backticked form before matching, so plain and quoted names
     * both resolve. Unknown names throw.
     */
    public final b_2 getProperty(String str) {
        String columnName = com.raizlabs.android.dbflow.sql.c_2.o(str);
        switch (columnName) {
            case "`accountId`":
                return accountId;
            case "`username`":
                return username;
            case "`password`":
                return password;
            case "`id`":
                return id;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Positions i+1..i+4 follow the column list of getCompiledStatementQuery. Reordering either
     * one breaks inserts.
     */
    public final void bindToInsertStatement(g_2 statement, AppInfo appInfo, int i) {
        statement.h(i + 1, appInfo.getId());
        statement.g(i + 2, appInfo.getUsername());
        statement.g(i + 3, appInfo.getPassword());
        statement.g(i + 4, appInfo.getAccountId());
    }

    /**
     * Positions 1..4 fill the SET list and position 5 the WHERE id, so the id is bound twice.
     */
    public final void bindToUpdateStatement(g_2 statement, AppInfo appInfo) {
        statement.h(1, appInfo.getId());
        statement.g(2, appInfo.getUsername());
        statement.g(3, appInfo.getPassword());
        statement.g(4, appInfo.getAccountId());
        statement.h(5, appInfo.getId());
    }

    public final void bindToInsertValues(ContentValues contentValues, AppInfo appInfo) {
        contentValues.put("`id`", appInfo.getId());
        contentValues.put("`username`", appInfo.getUsername());
        contentValues.put("`password`", appInfo.getPassword());
        contentValues.put("`accountId`", appInfo.getAccountId());
    }

    public final void bindToDeleteStatement(g_2 statement, AppInfo appInfo) {
        statement.h(1, appInfo.getId());
    }

    public final void loadFromCursor(j_2 cursor, AppInfo appInfo) {
        appInfo.setId(cursor.S("id", null));
        appInfo.setUsername(cursor.V("username"));
        // Goes through setPassword, which hashes any non-empty value whose length is not 64.
        appInfo.setPassword(cursor.V("password"));
        appInfo.setAccountId(cursor.V("accountId"));
    }

    public final boolean exists(AppInfo appInfo, i_2 wrapper) {
        return n_2.d().b(AppInfo.class).s(getPrimaryConditionClause(appInfo)).h(wrapper);
    }

    public final l_2 getPrimaryConditionClause(AppInfo appInfo) {
        l_2 clause = l_2.r();
        // Rows are matched by id alone, and exists, update and delete all rely on this clause.
        clause.p(id.b(appInfo.getId()));
        return clause;
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `tb_app_info` SET `id`=?,`username`=?,`password`=?,`accountId`=? WHERE `id`=?";
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `tb_app_info`(`id`,`username`,`password`,`accountId`) VALUES (?,?,?,?)";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `tb_app_info` WHERE `id`=?";
    }

    public final AppInfo newInstance() {
        return new AppInfo();
    }
}
