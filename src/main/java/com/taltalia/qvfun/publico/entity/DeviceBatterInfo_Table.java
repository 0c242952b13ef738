package com.taltalia.qvfun.publico.entity;

import a2.i_2;
import a2.j_2;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.c_2;
import com.raizlabs.android.dbflow.structure.g_2;

import u1.l_2;
import u1.n_2;

import v1.a_2;
import v1.b_2;

/**
 * Maps DeviceBatterInfo to tb_device_batter. The column order in the queries,
 * ALL_COLUMN_PROPERTIES and the bind methods must stay in step.
 */
public final class DeviceBatterInfo_Table extends g_2<DeviceBatterInfo> {
    public static final b_2<Integer> id = new b_2(DeviceBatterInfo.class, "id");

    public static final b_2<String> uid = new b_2(DeviceBatterInfo.class, "uid");

    public static final b_2<Integer> power = new b_2(DeviceBatterInfo.class, "power");

    public static final b_2<Integer> chargeSource = new b_2(DeviceBatterInfo.class, "chargeSource");

    public static final b_2<Integer> chargeStatus = new b_2(DeviceBatterInfo.class, "chargeStatus");

    public static final b_2<Double> voltmeterTemp = new b_2(DeviceBatterInfo.class, "voltmeterTemp");

    /**
     * These properties follow the same order as the columns of the compiled insert query.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id, uid, power, chargeSource, chargeStatus, voltmeterTemp};

    public DeviceBatterInfo_Table(c_2 databaseDefinition) {
        super(databaseDefinition);
    }

    public final y1.c_2<DeviceBatterInfo> createSingleModelSaver() {
        return new y1.a_2<>();
    }

    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final Class<DeviceBatterInfo> getModelClass() {
        return DeviceBatterInfo.class;
    }

    public final b_2 getProperty(String columnName) {
        // The cases are backtick-quoted names. Any name that is not one of the six columns throws
        // IllegalArgumentException.
        columnName = com.raizlabs.android.dbflow.sql.c_2.o(columnName);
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
        // The id is put before the other columns. bindToInsertValues leaves the id out.
        contentValues.put("`id`", model.getId());
        bindToInsertValues(contentValues, model);
    }

    public final void bindToDeleteStatement(a2.g_2 statement, DeviceBatterInfo model) {
        statement.h(1, model.getId());
    }

    public final void bindToInsertStatement(a2.g_2 statement, DeviceBatterInfo model, int start) {
        // Positions are start plus 1 to 5. With a start of 1 they fill positions 2 to 6, after the
        // id. With a start of 0 they fill the five placeholders of the insert query.
        statement.g(start + 1, model.getUid());
        statement.e(start + 2, model.getPower());
        statement.e(start + 3, model.getChargeSource());
        statement.e(start + 4, model.getChargeStatus());
        statement.d(start + 5, model.getVoltmeterTemp());
    }

    public final void bindToInsertValues(ContentValues contentValues, DeviceBatterInfo model) {
        contentValues.put("`uid`", model.getUid());
        contentValues.put("`power`", model.getPower());
        contentValues.put("`chargeSource`", model.getChargeSource());
        contentValues.put("`chargeStatus`", model.getChargeStatus());
        contentValues.put("`voltmeterTemp`", model.getVoltmeterTemp());
    }

    public final void bindToStatement(a2.g_2 statement, DeviceBatterInfo model) {
        statement.h(1, model.getId());
        // The id takes position 1, so the rest begin at offset 1, matching the six placeholders of
        // the compiled query.
        bindToInsertStatement(statement, model, 1);
    }

    public final void bindToUpdateStatement(a2.g_2 statement, DeviceBatterInfo model) {
        // There are seven parameters: the id is bound twice, at 1 for SET and at 7 for the WHERE
        // clause.
        statement.h(1, model.getId());
        statement.g(2, model.getUid());
        statement.e(3, model.getPower());
        statement.e(4, model.getChargeSource());
        statement.e(5, model.getChargeStatus());
        statement.d(6, model.getVoltmeterTemp());
        statement.h(7, model.getId());
    }

    public final boolean exists(DeviceBatterInfo model, i_2 wrapper) {
        // The lookup is skipped only for a non-null id of 0 or below. A null id still runs the
        // query.
        return (model.getId() != null && model.getId() > 0 || model.getId() == null) && n_2.d().b(DeviceBatterInfo.class).s(getPrimaryConditionClause(model)).h(wrapper);
    }

    public final Number getAutoIncrementingId(DeviceBatterInfo model) {
        return model.getId();
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final l_2 getPrimaryConditionClause(DeviceBatterInfo model) {
        l_2 clause = l_2.r();
        clause.p(id.b(model.getId()));
        return clause;
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `tb_device_batter`(`id`,`uid`,`power`,`chargeSource`,`chargeStatus`,`voltmeterTemp`) VALUES (?,?,?,?,?,?)";
    }

    public final String getCreationQuery() {
        // The id column is AUTOINCREMENT, which is why the plain insert query leaves it out.
        return "CREATE TABLE IF NOT EXISTS `tb_device_batter`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `power` INTEGER, `chargeSource` INTEGER, `chargeStatus` INTEGER, `voltmeterTemp` REAL)";
    }

    public final void loadFromCursor(j_2 cursor, DeviceBatterInfo model) {
        model.setId(cursor.G("id", (Integer)null));
        model.setUid(cursor.V("uid"));
        model.setPower(cursor.u("power"));
        model.setChargeSource(cursor.u("chargeSource"));
        model.setChargeStatus(cursor.u("chargeStatus"));
        model.setVoltmeterTemp(cursor.q("voltmeterTemp"));
    }

    public final DeviceBatterInfo newInstance() {
        return new DeviceBatterInfo();
    }

    public final void updateAutoIncrement(DeviceBatterInfo model, Number id) {
        // The generated key is stored as an int. Number.intValue narrows it, so a key above
        // Integer.MAX_VALUE would wrap.
        model.setId(id.intValue());
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `tb_device_batter` WHERE `id`=?";
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `tb_device_batter`(`uid`,`power`,`chargeSource`,`chargeStatus`,`voltmeterTemp`) VALUES (?,?,?,?,?)";
    }

    public final String getTableName() {
        return "`tb_device_batter`";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `tb_device_batter` SET `id`=?,`uid`=?,`power`=?,`chargeSource`=?,`chargeStatus`=?,`voltmeterTemp`=? WHERE `id`=?";
    }
}
