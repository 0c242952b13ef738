/*
 * Maps AppInfo to the tb_app_info table for DBFlow. It provides one typed Property per column, the
 * create, insert, update and delete SQL, and methods that bind model fields to statement slots or
 * read them back from a cursor. The column order id, username, password, accountId is repeated in
 * ALL_COLUMN_PROPERTIES, the SQL strings and every bind method, so a column change has to be made
 * in all of them together. The key is id alone.
 */
package com.taltalia.qvfun.publico.entity;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class AppInfo_Table extends ModelAdapter<AppInfo> {
    public static final Property<Long> id = new Property<>(
            AppInfo.class, "id");
    public static final Property<String> username = new Property<>(
            AppInfo.class, "username");
    public static final Property<String> password = new Property<>(
            AppInfo.class, "password");
    public static final Property<String> accountId = new Property<>(
            AppInfo.class, "accountId");

    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, username, password, accountId};

    public AppInfo_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `tb_app_info`(`id` INTEGER, `username` TEXT, `password` TEXT, `accountId` TEXT, PRIMARY KEY(`id`))";
    }

    public final String getTableName() {
        return "`tb_app_info`";
    }

    public final Class<AppInfo> getModelClass() {
        return AppInfo.class;
    }

    /**
     * The name is quoted first, so "password" and "`password`" both become "`password`" and return
     * the password property. Any other name throws IllegalArgumentException.
     */
    public final Property getProperty(String str) {
        String columnName = QueryBuilder.quoteIfNeeded(str);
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
     * Slots are 1-based and shifted by i. With i = 0, id goes to slot 1 and accountId to slot 4,
     * matching the four placeholders of getCompiledStatementQuery; null fields are bound as SQL
     * NULL.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, AppInfo appInfo, int i) {
        statement.bindNumberOrNull(i + 1, appInfo.getId());
        statement.bindStringOrNull(i + 2, appInfo.getUsername());
        statement.bindStringOrNull(i + 3, appInfo.getPassword());
        statement.bindStringOrNull(i + 4, appInfo.getAccountId());
    }

    /**
     * Slots 1 to 4 fill the SET list and slot 5 fills the WHERE `id`=? of getUpdateStatementQuery.
     * Both take getId, so the row keeps its id while the other columns are rewritten.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, AppInfo appInfo) {
        statement.bindNumberOrNull(1, appInfo.getId());
        statement.bindStringOrNull(2, appInfo.getUsername());
        statement.bindStringOrNull(3, appInfo.getPassword());
        statement.bindStringOrNull(4, appInfo.getAccountId());
        statement.bindNumberOrNull(5, appInfo.getId());
    }

    /**
     * Keys are the backtick-quoted column names.
     */
    public final void bindToInsertValues(ContentValues contentValues, AppInfo appInfo) {
        contentValues.put("`id`", appInfo.getId());
        contentValues.put("`username`", appInfo.getUsername());
        contentValues.put("`password`", appInfo.getPassword());
        contentValues.put("`accountId`", appInfo.getAccountId());
    }

    /**
     * Only id is bound, for the single placeholder in getDeleteStatementQuery.
     */
    public final void bindToDeleteStatement(DatabaseStatement statement, AppInfo appInfo) {
        statement.bindNumberOrNull(1, appInfo.getId());
    }

    /**
     * Columns are read by name, so cursor column order does not matter; id falls back to null when
     * the value is missing.
     */
    public final void loadFromCursor(FlowCursor cursor, AppInfo appInfo) {
        appInfo.setId(cursor.getLongOrDefault("id", null));
        appInfo.setUsername(cursor.getStringOrDefault("username"));
        // Set as stored: setPassword would hash the stored hash again.
        appInfo.password = cursor.getStringOrDefault("password");
        appInfo.setAccountId(cursor.getStringOrDefault("accountId"));
    }

    /**
     * Counts rows matching the id clause and is true when at least one exists.
     */
    public final boolean exists(AppInfo appInfo, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(AppInfo.class).where(getPrimaryConditionClause(appInfo)).hasData(wrapper);
    }

    public final OperatorGroup getPrimaryConditionClause(AppInfo appInfo) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(appInfo.getId()));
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

    /**
     * Gives an empty model with every field null, for loadFromCursor to fill.
     */
    public final AppInfo newInstance() {
        return new AppInfo();
    }
}
