/*
 * Maps SubDeviceBean objects to rows of the SQLite table `tb_sub_device` through DBFlow's
 * ModelAdapter contract, keyed by the text column `key`. The static Property constants name each
 * of the 24 columns. The SQL strings, the three bind methods and loadFromCursor all walk those
 * columns in one fixed order, so a column that is added or moved must change in all of them
 * together. Inserts, updates and deletes prepare the SQL returned here and then call the matching
 * bind method. exists and the primary clause find a row by `key` alone.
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

public final class SubDeviceBean_Table extends ModelAdapter<SubDeviceBean> {

  /**
   * Primary Key  Column Constants
   */
  public static final Property<String> key = new Property<>(SubDeviceBean.class, "key");

  /**
   * Property & Column  Constants
   */
  public static final Property<String> uid = new Property<>(SubDeviceBean.class, "uid");
  public static final Property<String> code = new Property<>(SubDeviceBean.class, "code");
  public static final Property<String> parentCode = new Property<>(SubDeviceBean.class, "parentCode");
  public static final Property<String> name = new Property<>(SubDeviceBean.class, "name");
  public static final Property<Integer> authMode = new Property<>(SubDeviceBean.class, "authMode");
  public static final Property<Boolean> visibility = new Property<>(SubDeviceBean.class, "visibility");
  public static final Property<Integer> id = new Property<>(SubDeviceBean.class, "id");
  public static final Property<Integer> type = new Property<>(SubDeviceBean.class, "type");
  public static final Property<Integer> subType = new Property<>(SubDeviceBean.class, "subType");
  public static final Property<Boolean> enable = new Property<>(SubDeviceBean.class, "enable");
  public static final Property<Integer> source = new Property<>(SubDeviceBean.class, "source");
  /**
   * Declared as Long, unlike the other integer columns, so it is bound with the full long and read
   * back with getLongOrDefault, and a value beyond the int range survives a round trip.
   */
  public static final Property<Long> deviceSwitchState = new Property<>(SubDeviceBean.class, "deviceSwitchState");
  public static final Property<Integer> intArg1 = new Property<>(SubDeviceBean.class, "intArg1");
  public static final Property<Integer> intArg2 = new Property<>(SubDeviceBean.class, "intArg2");
  public static final Property<Integer> intArg3 = new Property<>(SubDeviceBean.class, "intArg3");
  public static final Property<Integer> intArg4 = new Property<>(SubDeviceBean.class, "intArg4");
  public static final Property<Integer> intArg5 = new Property<>(SubDeviceBean.class, "intArg5");
  public static final Property<String> stringArg1 = new Property<>(SubDeviceBean.class, "stringArg1");
  public static final Property<String> stringArg2 = new Property<>(SubDeviceBean.class, "stringArg2");
  public static final Property<String> stringArg3 = new Property<>(SubDeviceBean.class, "stringArg3");
  public static final Property<Double> doubleArg1 = new Property<>(SubDeviceBean.class, "doubleArg1");
  public static final Property<Double> doubleArg2 = new Property<>(SubDeviceBean.class, "doubleArg2");
  public static final Property<Double> doubleArg3 = new Property<>(SubDeviceBean.class, "doubleArg3");

  /**
   * Column order here matches the INSERT column list and the CREATE TABLE definition, with key
   * first and doubleArg3 last.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{key, uid, code, parentCode, name, authMode, visibility, id, type, subType, enable, source, deviceSwitchState, intArg1, intArg2, intArg3, intArg4, intArg5, stringArg1, stringArg2, stringArg3, doubleArg1, doubleArg2, doubleArg3};

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array itself, so a caller that writes into it changes it for every
    // user of this adapter.
    return ALL_COLUMN_PROPERTIES;
  }

  public SubDeviceBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SubDeviceBean> getModelClass() {
    return SubDeviceBean.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "name" and "`name`" both reach the "`name`"
    // case; a column name this table lacks falls to the default and throws
    // IllegalArgumentException.
    String realColumnName = QueryBuilder.quoteIfNeeded(columnName);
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
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    // Returned with the backticks already applied, the same quoted form used inside every SQL
    // string in this adapter.
    return "`tb_sub_device`";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The 24 placeholders are filled by bindToInsertStatement in the listed column order, so this
    // SQL and that binder must stay aligned position by position.
    return "INSERT INTO `tb_sub_device`(`key`,`uid`,`code`,`parentCode`,`name`,`authMode`,`visibility`,`id`,`type`,`subType`,`enable`,`source`,`deviceSwitchState`,`intArg1`,`intArg2`,`intArg3`,`intArg4`,`intArg5`,`stringArg1`,`stringArg2`,`stringArg3`,`doubleArg1`,`doubleArg2`,`doubleArg3`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Only `key` carries a constraint; every other column accepts NULL, and the two booleans are
    // kept in INTEGER columns.
    return "CREATE TABLE IF NOT EXISTS `tb_sub_device`(`key` TEXT, `uid` TEXT, `code` TEXT, `parentCode` TEXT, `name` TEXT, `authMode` INTEGER, `visibility` INTEGER, `id` INTEGER, `type` INTEGER, `subType` INTEGER, `enable` INTEGER, `source` INTEGER, `deviceSwitchState` INTEGER, `intArg1` INTEGER, `intArg2` INTEGER, `intArg3` INTEGER, `intArg4` INTEGER, `intArg5` INTEGER, `stringArg1` TEXT, `stringArg2` TEXT, `stringArg3` TEXT, `doubleArg1` REAL, `doubleArg2` REAL, `doubleArg3` REAL, PRIMARY KEY(`key`))";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, SubDeviceBean model, int start) {
    // Positions are offset by start so the binder can fill a statement whose earlier placeholders
    // are already taken; with start 0, key goes to position 1 and doubleArg3 to position 24. A
    // null string from a getter is bound as SQL NULL.
    databaseStatement.bindStringOrNull(start + 1, model.getKey());
    databaseStatement.bindStringOrNull(start + 2, model.getUid());
    databaseStatement.bindStringOrNull(start + 3, model.getCode());
    databaseStatement.bindStringOrNull(start + 4, model.getParentCode());
    databaseStatement.bindStringOrNull(start + 5, model.getName());
    databaseStatement.bindLong(start + 6, model.getAuthMode());
    // Booleans are stored as 1L for true and 0L for false, which loadFromCursor reads back through
    // getBoolean.
    databaseStatement.bindLong(start + 7, model.isVisibility() ? 1L : 0L);
    databaseStatement.bindLong(start + 8, model.getId());
    databaseStatement.bindLong(start + 9, model.getType());
    databaseStatement.bindLong(start + 10, model.getSubType());
    databaseStatement.bindLong(start + 11, model.isEnable() ? 1L : 0L);
    databaseStatement.bindLong(start + 12, model.getSource());
    databaseStatement.bindLong(start + 13, model.getDeviceSwitchState());
    databaseStatement.bindLong(start + 14, model.getIntArg1());
    databaseStatement.bindLong(start + 15, model.getIntArg2());
    databaseStatement.bindLong(start + 16, model.getIntArg3());
    databaseStatement.bindLong(start + 17, model.getIntArg4());
    databaseStatement.bindLong(start + 18, model.getIntArg5());
    databaseStatement.bindStringOrNull(start + 19, model.getStringArg1());
    databaseStatement.bindStringOrNull(start + 20, model.getStringArg2());
    databaseStatement.bindStringOrNull(start + 21, model.getStringArg3());
    databaseStatement.bindDouble(start + 22, model.getDoubleArg1());
    databaseStatement.bindDouble(start + 23, model.getDoubleArg2());
    databaseStatement.bindDouble(start + 24, model.getDoubleArg3());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SubDeviceBean model) {
    // Keys are the backtick-quoted column names, the same form as in the SQL strings; booleans are
    // put as the int 1 or 0, matching what the statement binders store.
    values.put("`key`", model.getKey());
    values.put("`uid`", model.getUid());
    values.put("`code`", model.getCode());
    values.put("`parentCode`", model.getParentCode());
    values.put("`name`", model.getName());
    values.put("`authMode`", model.getAuthMode());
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
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, SubDeviceBean model) {
    // Positions here are fixed at 1 to 24 with no start offset, in the same order as the SET list
    // of getUpdateStatementQuery.
    databaseStatement.bindStringOrNull(1, model.getKey());
    databaseStatement.bindStringOrNull(2, model.getUid());
    databaseStatement.bindStringOrNull(3, model.getCode());
    databaseStatement.bindStringOrNull(4, model.getParentCode());
    databaseStatement.bindStringOrNull(5, model.getName());
    databaseStatement.bindLong(6, model.getAuthMode());
    databaseStatement.bindLong(7, model.isVisibility() ? 1L : 0L);
    databaseStatement.bindLong(8, model.getId());
    databaseStatement.bindLong(9, model.getType());
    databaseStatement.bindLong(10, model.getSubType());
    databaseStatement.bindLong(11, model.isEnable() ? 1L : 0L);
    databaseStatement.bindLong(12, model.getSource());
    databaseStatement.bindLong(13, model.getDeviceSwitchState());
    databaseStatement.bindLong(14, model.getIntArg1());
    databaseStatement.bindLong(15, model.getIntArg2());
    databaseStatement.bindLong(16, model.getIntArg3());
    databaseStatement.bindLong(17, model.getIntArg4());
    databaseStatement.bindLong(18, model.getIntArg5());
    databaseStatement.bindStringOrNull(19, model.getStringArg1());
    databaseStatement.bindStringOrNull(20, model.getStringArg2());
    databaseStatement.bindStringOrNull(21, model.getStringArg3());
    databaseStatement.bindDouble(22, model.getDoubleArg1());
    databaseStatement.bindDouble(23, model.getDoubleArg2());
    databaseStatement.bindDouble(24, model.getDoubleArg3());
    // Position 25 fills the WHERE `key`=? placeholder with the same key that is bound into the SET
    // list. An update therefore rewrites only the row whose key equals the model's current key. If
    // the key was changed in memory, the row stored under the old key is left untouched.
    databaseStatement.bindStringOrNull(25, model.getKey());
  }

  @Override
  public final String getUpdateStatementQuery() {
    // 25 placeholders in all: 24 in the SET list plus one for the WHERE on `key`.
    return "UPDATE `tb_sub_device` SET `key`=?,`uid`=?,`code`=?,`parentCode`=?,`name`=?,`authMode`=?,`visibility`=?,`id`=?,`type`=?,`subType`=?,`enable`=?,`source`=?,`deviceSwitchState`=?,`intArg1`=?,`intArg2`=?,`intArg3`=?,`intArg4`=?,`intArg5`=?,`stringArg1`=?,`stringArg2`=?,`stringArg3`=?,`doubleArg1`=?,`doubleArg2`=?,`doubleArg3`=? WHERE `key`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tb_sub_device` WHERE `key`=?";
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, SubDeviceBean model) {
    // Binds the single placeholder of getDeleteStatementQuery; with a null key the comparison
    // `key`=NULL is never true in SQL, so no row is deleted.
    databaseStatement.bindStringOrNull(1, model.getKey());
  }

  @Override
  public final boolean exists(SubDeviceBean model, DatabaseWrapper wrapper) {
    // Runs a SELECT COUNT restricted by getPrimaryConditionClause and reports whether any row
    // matched, so existence depends only on the model's key.
    return SQLite.selectCountOf()
        .from(SubDeviceBean.class)
        .where(getPrimaryConditionClause(model))
        .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SubDeviceBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause holds one condition, equality on `key`, because that column is the table's whole
    // primary key.
    clause.and(key.eq(model.getKey()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SubDeviceBean model) {
    // Columns are looked up by unquoted name. The OrDefault getters fall back to a default when a
    // column is missing from the cursor or holds NULL, so a partial projection still fills the
    // model without throwing.
    model.setKey(cursor.getStringOrDefault("key"));
    model.setUid(cursor.getStringOrDefault("uid"));
    model.setCode(cursor.getStringOrDefault("code"));
    model.setParentCode(cursor.getStringOrDefault("parentCode"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setAuthMode(cursor.getIntOrDefault("authMode"));
    // A missing column (index -1) and a NULL value both give false; otherwise getBoolean reads the
    // stored 0 or 1.
    int index_visibility = cursor.getColumnIndex("visibility");
    if (index_visibility != -1 && !cursor.isNull(index_visibility)) {
      model.setVisibility(cursor.getBoolean(index_visibility));
    } else {
      model.setVisibility(false);
    }
    model.setId(cursor.getIntOrDefault("id"));
    model.setType(cursor.getIntOrDefault("type"));
    model.setSubType(cursor.getIntOrDefault("subType"));
    int index_enable = cursor.getColumnIndex("enable");
    if (index_enable != -1 && !cursor.isNull(index_enable)) {
      model.setEnable(cursor.getBoolean(index_enable));
    } else {
      model.setEnable(false);
    }
    model.setSource(cursor.getIntOrDefault("source"));
    model.setDeviceSwitchState(cursor.getLongOrDefault("deviceSwitchState"));
    model.setIntArg1(cursor.getIntOrDefault("intArg1"));
    model.setIntArg2(cursor.getIntOrDefault("intArg2"));
    model.setIntArg3(cursor.getIntOrDefault("intArg3"));
    model.setIntArg4(cursor.getIntOrDefault("intArg4"));
    model.setIntArg5(cursor.getIntOrDefault("intArg5"));
    model.setStringArg1(cursor.getStringOrDefault("stringArg1"));
    model.setStringArg2(cursor.getStringOrDefault("stringArg2"));
    model.setStringArg3(cursor.getStringOrDefault("stringArg3"));
    model.setDoubleArg1(cursor.getDoubleOrDefault("doubleArg1"));
    model.setDoubleArg2(cursor.getDoubleOrDefault("doubleArg2"));
    model.setDoubleArg3(cursor.getDoubleOrDefault("doubleArg3"));
  }

  @Override
  public final SubDeviceBean newInstance() {
    // Supplies the empty SubDeviceBean that loadFromCursor then fills.
    return new SubDeviceBean();
  }
}
