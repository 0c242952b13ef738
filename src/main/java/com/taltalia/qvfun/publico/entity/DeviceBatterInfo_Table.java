/*
 * Maps DeviceBatterInfo to the SQLite table tb_device_batter for DBFlow. It binds model fields to
 * statement placeholders and ContentValues, reads rows back from a cursor, and tells the
 * auto-increment saver how to read and store the id. The binding indexes must stay in the same
 * column order as the SQL strings: id, uid, power, chargeSource, chargeStatus, voltmeterTemp.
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
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

public final class DeviceBatterInfo_Table extends ModelAdapter<DeviceBatterInfo> {
    /**
     * Column references used to build queries, such as the primary-key clause below.
     */
    public static final Property<Integer> id = new Property(DeviceBatterInfo.class, "id");

    public static final Property<String> uid = new Property(DeviceBatterInfo.class, "uid");

    public static final Property<Integer> power = new Property(DeviceBatterInfo.class, "power");

    public static final Property<Integer> chargeSource = new Property(DeviceBatterInfo.class, "chargeSource");

    public static final Property<Integer> chargeStatus = new Property(DeviceBatterInfo.class, "chargeStatus");

    public static final Property<Double> voltmeterTemp = new Property(DeviceBatterInfo.class, "voltmeterTemp");

    /**
     * In the same order as the columns in the creation query.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, uid, power, chargeSource, chargeStatus, voltmeterTemp};

    public DeviceBatterInfo_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final ModelSaver<DeviceBatterInfo> createSingleModelSaver() {
        // Lets the saver hand the id generated by SQLite back through updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final Class<DeviceBatterInfo> getModelClass() {
        return DeviceBatterInfo.class;
    }

    public final Property getProperty(String columnName) {
        // Quoting adds backticks when needed, so both "power" and "`power`" match. Any other name
        // throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch(columnName) {
            case "`power`":
                return power;
            case "`chargeSource`":
                return chargeSource;
            case "`chargeStatus`":
                return chargeStatus;
            case "`id`":
                return id;
            case "`uid`":
                return uid;
            case "`voltmeterTemp`":
                return voltmeterTemp;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final void bindToContentValues(ContentValues contentValues, DeviceBatterInfo model) {
        // Adds id, then the five non-key columns shared with the insert path.
        contentValues.put("`id`", model.getId());
        bindToInsertValues(contentValues, model);
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, DeviceBatterInfo model) {
        // Fills the single placeholder of the delete query.
        statement.bindNumberOrNull(1, model.getId());
    }

    /**
     * start shifts every index. With start 0 the five values fill placeholders 1–5 of the insert
     * query, which has no id column. bindToStatement passes 1, so the values land on 2–6 after id.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, DeviceBatterInfo model, int start) {
        statement.bindStringOrNull(start + 1, model.getUid());
        // Int fields are bound as longs.
        statement.bindLong(start + 2, model.getPower());
        statement.bindLong(start + 3, model.getChargeSource());
        statement.bindLong(start + 4, model.getChargeStatus());
        statement.bindDouble(start + 5, model.getVoltmeterTemp());
    }

    public final void bindToInsertValues(ContentValues contentValues, DeviceBatterInfo model) {
        contentValues.put("`uid`", model.getUid());
        contentValues.put("`power`", model.getPower());
        contentValues.put("`chargeSource`", model.getChargeSource());
        contentValues.put("`chargeStatus`", model.getChargeStatus());
        contentValues.put("`voltmeterTemp`", model.getVoltmeterTemp());
    }

    public final void bindToStatement(DatabaseStatement statement, DeviceBatterInfo model) {
        // A null id is bound as NULL, and SQLite assigns a new key for an INTEGER PRIMARY KEY
        // column.
        statement.bindNumberOrNull(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    public final void bindToUpdateStatement(DatabaseStatement statement, DeviceBatterInfo model) {
        // Seven placeholders: 1–6 fill the SET list, including id itself, and 7 is the WHERE key.
        statement.bindNumberOrNull(1, model.getId());
        statement.bindStringOrNull(2, model.getUid());
        statement.bindLong(3, model.getPower());
        statement.bindLong(4, model.getChargeSource());
        statement.bindLong(5, model.getChargeStatus());
        statement.bindDouble(6, model.getVoltmeterTemp());
        statement.bindNumberOrNull(7, model.getId());
    }

    public final boolean exists(DeviceBatterInfo model, DatabaseWrapper wrapper) {
        // An id of 0 or less returns false without querying. A positive or null id runs a count
        // query on the primary-key clause; for example, id 5 checks whether row 5 exists.
        return (model.getId() != null && model.getId() > 0 || model.getId() == null) && SQLite.selectCountOf().from(DeviceBatterInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    public final Number getAutoIncrementingId(DeviceBatterInfo model) {
        return model.getId();
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final OperatorGroup getPrimaryConditionClause(DeviceBatterInfo model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `tb_device_batter`(`id`,`uid`,`power`,`chargeSource`,`chargeStatus`,`voltmeterTemp`) VALUES (?,?,?,?,?,?)";
    }

    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `tb_device_batter`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `power` INTEGER, `chargeSource` INTEGER, `chargeStatus` INTEGER, `voltmeterTemp` REAL)";
    }

    public final void loadFromCursor(FlowCursor cursor, DeviceBatterInfo model) {
        // Defaults to null rather than 0, so a row without an id leaves isAvailable false.
        model.setId(cursor.getIntOrDefault("id", (Integer)null));
        model.setUid(cursor.getStringOrDefault("uid"));
        model.setPower(cursor.getIntOrDefault("power"));
        model.setChargeSource(cursor.getIntOrDefault("chargeSource"));
        model.setChargeStatus(cursor.getIntOrDefault("chargeStatus"));
        model.setVoltmeterTemp(cursor.getDoubleOrDefault("voltmeterTemp"));
    }

    public final DeviceBatterInfo newInstance() {
        return new DeviceBatterInfo();
    }

    public final void updateAutoIncrement(DeviceBatterInfo model, Number id) {
        // Stores the generated key as an int.
        model.setId(id.intValue());
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `tb_device_batter` WHERE `id`=?";
    }

    public final String getInsertStatementQuery() {
        // Leaves out id so that SQLite generates it; the compiled query above includes it.
        return "INSERT INTO `tb_device_batter`(`uid`,`power`,`chargeSource`,`chargeStatus`,`voltmeterTemp`) VALUES (?,?,?,?,?)";
    }

    public final String getTableName() {
        return "`tb_device_batter`";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `tb_device_batter` SET `id`=?,`uid`=?,`power`=?,`chargeSource`=?,`chargeStatus`=?,`voltmeterTemp`=? WHERE `id`=?";
    }
}
