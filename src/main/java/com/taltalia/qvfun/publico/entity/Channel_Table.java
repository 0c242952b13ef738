/*
 * Tells DBFlow how to create tb_channel and how to move a Channel between a table row and an
 * object. Each save binds the model into one of the prepared SQL strings below, and loading copies
 * each column back through Channel's setters. The id column is the autoincrement key: an insert
 * binds only the eight other columns, the saver then writes the new row id back through
 * updateAutoIncrement, and update and delete find the row by id. Runtime fields of Channel, such
 * as the device or showChannelNum, have no column and are never written here.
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

/**
 * Maps Channel to tb_channel, keyed on an autoincrement id. ability, thumbnail, switchState and
 * streamMode came with later versions (DatabaseUpdateHelper). The column order in the queries,
 * ALL_COLUMN_PROPERTIES and the bind methods must stay in step.
 */
public final class Channel_Table extends ModelAdapter<Channel> {
  public static final Property<Long> id = new Property<>(Channel.class, "id");

  public static final Property<String> uid = new Property<>(Channel.class, "uid");

  public static final Property<String> name = new Property<>(Channel.class, "name");

  public static final Property<Integer> channelNum = new Property<>(Channel.class, "channelNum");

  public static final Property<Integer> addType = new Property<>(Channel.class, "addType");

  public static final Property<String> ability = new Property<>(Channel.class, "ability");

  public static final Property<String> thumbnail = new Property<>(Channel.class, "thumbnail");

  public static final Property<Long> switchState = new Property<>(Channel.class, "switchState");

  public static final Property<Integer> streamMode = new Property<>(Channel.class, "streamMode");

  /**
   * Same order as the columns in the creation query, with the key at index 0.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, uid, name, channelNum, addType, ability, thumbnail, switchState, streamMode};

  public Channel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Channel> getModelClass() {
    return Channel.class;
  }

  @Override
  public final String getTableName() {
    return "`tb_channel`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * quoteIfNeeded wraps a bare name in backticks, so "uid" and "`uid`" both find the uid property.
   * Any other name throws IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String columnName) {
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`":
        return id;
      case "`uid`":
        return uid;
      case "`name`":
        return name;
      case "`channelNum`":
        return channelNum;
      case "`addType`":
        return addType;
      case "`ability`":
        return ability;
      case "`thumbnail`":
        return thumbnail;
      case "`switchState`":
        return switchState;
      case "`streamMode`":
        return streamMode;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * IF NOT EXISTS makes this a no-op on an existing table, so later columns reach old databases
   * only through the upgrade steps, not through this query.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `tb_channel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `name` TEXT, `channelNum` INTEGER, `addType` INTEGER, `ability` TEXT, `thumbnail` TEXT, `switchState` INTEGER, `streamMode` INTEGER)";
  }

  /**
   * Nine placeholders with id first, in the order bindToStatement fills them.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `tb_channel`(`id`,`uid`,`name`,`channelNum`,`addType`,`ability`,`thumbnail`,`switchState`,`streamMode`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Eight placeholders and no id, so SQLite assigns the next autoincrement value.
   * bindToInsertStatement fills them with start 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `tb_channel`(`uid`,`name`,`channelNum`,`addType`,`ability`,`thumbnail`,`switchState`,`streamMode`) VALUES (?,?,?,?,?,?,?,?)";
  }

  /**
   * Ten placeholders: id and the eight columns take positions 1 to 9, and the WHERE id takes
   * position 10. bindToUpdateStatement fills them in that order.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `tb_channel` SET `id`=?,`uid`=?,`name`=?,`channelNum`=?,`addType`=?,`ability`=?,`thumbnail`=?,`switchState`=?,`streamMode`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tb_channel` WHERE `id`=?";
  }

  /**
   * With start 0 these fill the insert query without the id; with start 1, after the id, the
   * compiled one.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Channel model, int start) {
    // Strings go through bindStringOrNull, so a null uid, name, ability or thumbnail becomes SQL
    // NULL. The int fields are widened to long.
    statement.bindStringOrNull(start + 1, model.getUid());
    statement.bindStringOrNull(start + 2, model.getName());
    statement.bindLong(start + 3, model.getChannelNum());
    statement.bindLong(start + 4, model.getAddType());
    statement.bindStringOrNull(start + 5, model.getAbility());
    statement.bindStringOrNull(start + 6, model.getThumbnail());
    statement.bindLong(start + 7, model.getSwitchState());
    statement.bindLong(start + 8, model.getStreamMode());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Channel model) {
    // bindNumberOrNull binds NULL for a channel that has no id yet.
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Channel model) {
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
    // Binds the same id again for the WHERE clause; the SET part writes the id back onto itself.
    statement.bindNumberOrNull(10, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Channel model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  /**
   * The ContentValues counterpart of bindToInsertStatement. Its keys carry the backticks of the
   * quoted column names.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Channel model) {
    values.put("`uid`", model.getUid());
    values.put("`name`", model.getName());
    values.put("`channelNum`", model.getChannelNum());
    values.put("`addType`", model.getAddType());
    values.put("`ability`", model.getAbility());
    values.put("`thumbnail`", model.getThumbnail());
    values.put("`switchState`", model.getSwitchState());
    values.put("`streamMode`", model.getStreamMode());
  }

  @Override
  public final void bindToContentValues(ContentValues values, Channel model) {
    // A null id is put as a null value rather than skipped.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Channel model) {
    // Passing null as the default keeps id null when the column is missing or NULL. The other
    // columns fall back to their type's default instead, such as 0 for the ints.
    model.setId(cursor.getLongOrDefault("id", null));
    model.setUid(cursor.getStringOrDefault("uid"));
    model.setName(cursor.getStringOrDefault("name"));
    // setChannelNum also sets showChannelNum, so every loaded channel starts with no pending
    // switch.
    model.setChannelNum(cursor.getIntOrDefault("channelNum"));
    model.setAddType(cursor.getIntOrDefault("addType"));
    model.setAbility(cursor.getStringOrDefault("ability"));
    model.setThumbnail(cursor.getStringOrDefault("thumbnail"));
    model.setSwitchState(cursor.getLongOrDefault("switchState"));
    model.setStreamMode(cursor.getIntOrDefault("streamMode"));
  }

  @Override
  public final boolean exists(Channel model, DatabaseWrapper wrapper) {
    // An id of zero or below returns false without running a query. Otherwise it counts the rows
    // that match getPrimaryConditionClause.
    return (model.getId() == null || model.getId() > 0) && SQLite.selectCountOf()
      .from(Channel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Channel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches on id alone, so two rows with the same uid and channelNum are still different rows.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Channel newInstance() {
    return new Channel();
  }

  @Override
  public final Number getAutoIncrementingId(Channel model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Receives the new row id after an insert. id.longValue() needs a non-null number.
   */
  @Override
  public final void updateAutoIncrement(Channel model, Number id) {
    model.setId(id.longValue());
  }

  /**
   * AutoIncrementModelSaver is the saver that writes generated ids back through
   * updateAutoIncrement.
   */
  @Override
  public final ModelSaver<Channel> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }
}
