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
 * Maps SubDeviceBean to the table `tb_sub_device`, whose only primary key is `key`. Every update,
 * delete and existence check below finds its row by `key` alone.
 */
public final class SubDeviceBean_Table extends g_2<SubDeviceBean> {

  /**
   * Primary Key  Column Constants
   */
  public static final b_2<String> key = new b_2<>(SubDeviceBean.class, "key");

  /**
   * Property & Column  Constants
   */
  public static final b_2<String> uid = new b_2<>(SubDeviceBean.class, "uid");
  public static final b_2<String> code = new b_2<>(SubDeviceBean.class, "code");
  public static final b_2<String> parentCode = new b_2<>(SubDeviceBean.class, "parentCode");
  public static final b_2<String> name = new b_2<>(SubDeviceBean.class, "name");
  public static final b_2<Integer> authMode = new b_2<>(SubDeviceBean.class, "authMode");
  public static final b_2<Boolean> visibility = new b_2<>(SubDeviceBean.class, "visibility");
  public static final b_2<Integer> id = new b_2<>(SubDeviceBean.class, "id");
  public static final b_2<Integer> type = new b_2<>(SubDeviceBean.class, "type");
  public static final b_2<Integer> subType = new b_2<>(SubDeviceBean.class, "subType");
  public static final b_2<Boolean> enable = new b_2<>(SubDeviceBean.class, "enable");
  public static final b_2<Integer> source = new b_2<>(SubDeviceBean.class, "source");
  public static final b_2<Long> deviceSwitchState = new b_2<>(SubDeviceBean.class, "deviceSwitchState");
  public static final b_2<Integer> intArg1 = new b_2<>(SubDeviceBean.class, "intArg1");
  public static final b_2<Integer> intArg2 = new b_2<>(SubDeviceBean.class, "intArg2");
  public static final b_2<Integer> intArg3 = new b_2<>(SubDeviceBean.class, "intArg3");
  public static final b_2<Integer> intArg4 = new b_2<>(SubDeviceBean.class, "intArg4");
  public static final b_2<Integer> intArg5 = new b_2<>(SubDeviceBean.class, "intArg5");
  public static final b_2<String> stringArg1 = new b_2<>(SubDeviceBean.class, "stringArg1");
  public static final b_2<String> stringArg2 = new b_2<>(SubDeviceBean.class, "stringArg2");
  public static final b_2<String> stringArg3 = new b_2<>(SubDeviceBean.class, "stringArg3");
  public static final b_2<Double> doubleArg1 = new b_2<>(SubDeviceBean.class, "doubleArg1");
  public static final b_2<Double> doubleArg2 = new b_2<>(SubDeviceBean.class, "doubleArg2");
  public static final b_2<Double> doubleArg3 = new b_2<>(SubDeviceBean.class, "doubleArg3");

  /**
   * Keep this array in the same column order as the insert, update and create queries, so the
   * order of all the column lists stays in step.
   */
  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{key, uid, code, parentCode, name, authMode, visibility, id, type, subType, enable, source, deviceSwitchState, intArg1, intArg2, intArg3, intArg4, intArg5, stringArg1, stringArg2, stringArg3, doubleArg1, doubleArg2, doubleArg3};

  @Override
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  public SubDeviceBean_Table(c_2 databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SubDeviceBean> getModelClass() {
    return SubDeviceBean.class;
  }

  @Override
  public final b_2 getProperty(String columnName) {
    // Every case below is a backtick-quoted name such as "`key`", so realColumnName must be in
    // that quoted form to match anything.
    String realColumnName = com.raizlabs.android.dbflow.sql.c_2.o(columnName);
    switch (realColumnName) {
      case "`key`":
        return key;
      case "`uid`":
        return uid;
      case "`code`":
        return code;
      case "`parentCode`":
        return parentCode;
      case "`name`":
        return name;
      case "`authMode`":
        return authMode;
      case "`visibility`":
        return visibility;
      case "`id`":
        return id;
      case "`type`":
        return type;
      case "`subType`":
        return subType;
      case "`enable`":
        return enable;
      case "`source`":
        return source;
      case "`deviceSwitchState`":
        return deviceSwitchState;
      case "`intArg1`":
        return intArg1;
      case "`intArg2`":
        return intArg2;
      case "`intArg3`":
        return intArg3;
      case "`intArg4`":
        return intArg4;
      case "`intArg5`":
        return intArg5;
      case "`stringArg1`":
        return stringArg1;
      case "`stringArg2`":
        return stringArg2;
      case "`stringArg3`":
        return stringArg3;
      case "`doubleArg1`":
        return doubleArg1;
      case "`doubleArg2`":
        return doubleArg2;
      case "`doubleArg3`":
        return doubleArg3;
      default:
        // An unknown column name throws IllegalArgumentException rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    return "`tb_sub_device`";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // There are 24 columns and 24 placeholders. bindToInsertStatement fills them by position, so
    // adding or moving a column here means renumbering every binding there.
    return "INSERT INTO `tb_sub_device`(`key`,`uid`,`code`,`parentCode`,`name`,`authMode`,`visibility`,`id`,`type`,`subType`,`enable`,`source`,`deviceSwitchState`,`intArg1`,`intArg2`,`intArg3`,`intArg4`,`intArg5`,`stringArg1`,`stringArg2`,`stringArg3`,`doubleArg1`,`doubleArg2`,`doubleArg3`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op on a table that already exists. A column added here does
    // not reach devices that already have the table.
    return "CREATE TABLE IF NOT EXISTS `tb_sub_device`(`key` TEXT, `uid` TEXT, `code` TEXT, `parentCode` TEXT, `name` TEXT, `authMode` INTEGER, `visibility` INTEGER, `id` INTEGER, `type` INTEGER, `subType` INTEGER, `enable` INTEGER, `source` INTEGER, `deviceSwitchState` INTEGER, `intArg1` INTEGER, `intArg2` INTEGER, `intArg3` INTEGER, `intArg4` INTEGER, `intArg5` INTEGER, `stringArg1` TEXT, `stringArg2` TEXT, `stringArg3` TEXT, `doubleArg1` REAL, `doubleArg2` REAL, `doubleArg3` REAL, PRIMARY KEY(`key`))";
  }

  @Override
  public final void bindToInsertStatement(a2.g_2 databaseStatement, SubDeviceBean model, int start) {
    // Positions are offset by start. With start = 0, `key` goes to placeholder 1 and doubleArg3 to
    // placeholder 24, matching the column order of the insert query.
    databaseStatement.g(start + 1, model.getKey());
    databaseStatement.g(start + 2, model.getUid());
    databaseStatement.g(start + 3, model.getCode());
    databaseStatement.g(start + 4, model.getParentCode());
    databaseStatement.g(start + 5, model.getName());
    databaseStatement.e(start + 6, model.getAuthMode());
    // Booleans are stored as 1 or 0 in an INTEGER column. loadFromCursor turns them back into
    // booleans.
    databaseStatement.e(start + 7, model.isVisibility() ? 1L : 0L);
    databaseStatement.e(start + 8, model.getId());
    databaseStatement.e(start + 9, model.getType());
    databaseStatement.e(start + 10, model.getSubType());
    databaseStatement.e(start + 11, model.isEnable() ? 1L : 0L);
    databaseStatement.e(start + 12, model.getSource());
    databaseStatement.e(start + 13, model.getDeviceSwitchState());
    databaseStatement.e(start + 14, model.getIntArg1());
    databaseStatement.e(start + 15, model.getIntArg2());
    databaseStatement.e(start + 16, model.getIntArg3());
    databaseStatement.e(start + 17, model.getIntArg4());
    databaseStatement.e(start + 18, model.getIntArg5());
    databaseStatement.g(start + 19, model.getStringArg1());
    databaseStatement.g(start + 20, model.getStringArg2());
    databaseStatement.g(start + 21, model.getStringArg3());
    databaseStatement.d(start + 22, model.getDoubleArg1());
    databaseStatement.d(start + 23, model.getDoubleArg2());
    databaseStatement.d(start + 24, model.getDoubleArg3());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SubDeviceBean model) {
    // Unlike the statement binding, these values are keyed by the backtick-quoted column name, so
    // the order here does not matter.
    values.put("`key`", model.getKey());
    values.put("`uid`", model.getUid());
    values.put("`code`", model.getCode());
    values.put("`parentCode`", model.getParentCode());
    values.put("`name`", model.getName());
    values.put("`authMode`", model.getAuthMode());
    // Same 1/0 encoding as the statement path, so rows written either way read back identically.
    values.put("`visibility`", model.isVisibility() ? 1 : 0);
    values.put("`id`", model.getId());
    values.put("`type`", model.getType());
    values.put("`subType`", model.getSubType());
    values.put("`enable`", model.isEnable() ? 1 : 0);
    values.put("`source`", model.getSource());
    values.put("`deviceSwitchState`", model.getDeviceSwitchState());
    values.put("`intArg1`", model.getIntArg1());
    values.put("`intArg2`", model.getIntArg2());
    values.put("`intArg3`", model.getIntArg3());
    values.put("`intArg4`", model.getIntArg4());
    values.put("`intArg5`", model.getIntArg5());
    values.put("`stringArg1`", model.getStringArg1());
    values.put("`stringArg2`", model.getStringArg2());
    values.put("`stringArg3`", model.getStringArg3());
    values.put("`doubleArg1`", model.getDoubleArg1());
    values.put("`doubleArg2`", model.getDoubleArg2());
    values.put("`doubleArg3`", model.getDoubleArg3());
  }

  @Override
  public final void bindToUpdateStatement(a2.g_2 databaseStatement, SubDeviceBean model) {
    // Placeholders 1 to 24 fill the SET list and placeholder 25 fills the WHERE clause, so the
    // positions do not take a start offset.
    databaseStatement.g(1, model.getKey());
    databaseStatement.g(2, model.getUid());
    databaseStatement.g(3, model.getCode());
    databaseStatement.g(4, model.getParentCode());
    databaseStatement.g(5, model.getName());
    databaseStatement.e(6, model.getAuthMode());
    databaseStatement.e(7, model.isVisibility() ? 1L : 0L);
    databaseStatement.e(8, model.getId());
    databaseStatement.e(9, model.getType());
    databaseStatement.e(10, model.getSubType());
    databaseStatement.e(11, model.isEnable() ? 1L : 0L);
    databaseStatement.e(12, model.getSource());
    databaseStatement.e(13, model.getDeviceSwitchState());
    databaseStatement.e(14, model.getIntArg1());
    databaseStatement.e(15, model.getIntArg2());
    databaseStatement.e(16, model.getIntArg3());
    databaseStatement.e(17, model.getIntArg4());
    databaseStatement.e(18, model.getIntArg5());
    databaseStatement.g(19, model.getStringArg1());
    databaseStatement.g(20, model.getStringArg2());
    databaseStatement.g(21, model.getStringArg3());
    databaseStatement.d(22, model.getDoubleArg1());
    databaseStatement.d(23, model.getDoubleArg2());
    databaseStatement.d(24, model.getDoubleArg3());
    // `key` is bound twice, once as a SET value and once as the WHERE value. If a model's key has
    // changed, the update looks for a row under the new key, and the row stored under the old key
    // is left as it was.
    databaseStatement.g(25, model.getKey());
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `tb_sub_device` SET `key`=?,`uid`=?,`code`=?,`parentCode`=?,`name`=?,`authMode`=?,`visibility`=?,`id`=?,`type`=?,`subType`=?,`enable`=?,`source`=?,`deviceSwitchState`=?,`intArg1`=?,`intArg2`=?,`intArg3`=?,`intArg4`=?,`intArg5`=?,`stringArg1`=?,`stringArg2`=?,`stringArg3`=?,`doubleArg1`=?,`doubleArg2`=?,`doubleArg3`=? WHERE `key`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tb_sub_device` WHERE `key`=?";
  }

  @Override
  public final void bindToDeleteStatement(a2.g_2 databaseStatement, SubDeviceBean model) {
    // This is the single placeholder of the delete query. Only the key decides which row goes.
    databaseStatement.g(1, model.getKey());
  }

  @Override
  public final boolean exists(SubDeviceBean model, i_2 wrapper) {
    // The existence check uses the same key-only condition as getPrimaryConditionClause.
    return n_2.d()
        .b(SubDeviceBean.class)
        .s(getPrimaryConditionClause(model))
        .h(wrapper);
  }

  @Override
  public final l_2 getPrimaryConditionClause(SubDeviceBean model) {
    // The condition is built from `key` alone, matching PRIMARY KEY(`key`) in the creation query.
    l_2 clause = l_2.r();
    clause.p(key.b(model.getKey()));
    return clause;
  }

  @Override
  public final void loadFromCursor(j_2 cursor, SubDeviceBean model) {
    model.setKey(cursor.V("key"));
    model.setUid(cursor.V("uid"));
    model.setCode(cursor.V("code"));
    model.setParentCode(cursor.V("parentCode"));
    model.setName(cursor.V("name"));
    model.setAuthMode(cursor.u("authMode"));
    // If the column is absent (index -1) or holds NULL, visibility falls back to false instead of
    // reading a value.
    int index_visibility = cursor.getColumnIndex("visibility");
    if (index_visibility != -1 && !cursor.isNull(index_visibility)) {
      model.setVisibility(cursor.k(index_visibility));
    } else {
      model.setVisibility(false);
    }
    model.setId(cursor.u("id"));
    model.setType(cursor.u("type"));
    model.setSubType(cursor.u("subType"));
    int index_enable = cursor.getColumnIndex("enable");
    // Same fallback as visibility: a missing or NULL enable column yields false.
    if (index_enable != -1 && !cursor.isNull(index_enable)) {
      model.setEnable(cursor.k(index_enable));
    } else {
      model.setEnable(false);
    }
    model.setSource(cursor.u("source"));
    model.setDeviceSwitchState(cursor.M("deviceSwitchState"));
    model.setIntArg1(cursor.u("intArg1"));
    model.setIntArg2(cursor.u("intArg2"));
    model.setIntArg3(cursor.u("intArg3"));
    model.setIntArg4(cursor.u("intArg4"));
    model.setIntArg5(cursor.u("intArg5"));
    model.setStringArg1(cursor.V("stringArg1"));
    model.setStringArg2(cursor.V("stringArg2"));
    model.setStringArg3(cursor.V("stringArg3"));
    model.setDoubleArg1(cursor.q("doubleArg1"));
    model.setDoubleArg2(cursor.q("doubleArg2"));
    model.setDoubleArg3(cursor.q("doubleArg3"));
  }

  @Override
  public final SubDeviceBean newInstance() {
    return new SubDeviceBean();
  }
}
