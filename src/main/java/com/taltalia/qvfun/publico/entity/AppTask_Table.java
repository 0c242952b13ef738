/*
 * Gives DBFlow the table's name, creation query and statements, and reads rows back into AppTask
 * through loadFromCursor. The saver it creates inserts new rows without an id and writes the id
 * SQLite assigns back through updateAutoIncrement. exists decides from the id whether a model
 * already has a row. Every statement binds its values by position.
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
 * Maps AppTask to tb_app_task, keyed on an autoincrement id. The column order in the queries,
 * ALL_COLUMN_PROPERTIES and the bind methods must stay in step.
 */
public final class AppTask_Table extends ModelAdapter<AppTask> {
  /**
   * Long, so the id can be null before the first insert.
   */
  public static final Property<Long> id = new Property<>(AppTask.class, "id");

  public static final Property<Integer> type = new Property<>(AppTask.class, "type");

  public static final Property<String> uid = new Property<>(AppTask.class, "uid");

  public static final Property<Integer> channel = new Property<>(AppTask.class, "channel");

  public static final Property<Integer> arg1 = new Property<>(AppTask.class, "arg1");

  public static final Property<String> arg4 = new Property<>(AppTask.class, "arg4");

  /**
   * Same order as the columns in the creation and compiled insert queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, type, uid, channel, arg1, arg4};

  public AppTask_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AppTask> getModelClass() {
    return AppTask.class;
  }

  @Override
  public final String getTableName() {
    return "`tb_app_task`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so "type" and "`type`" both match; any other
    // name throws.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`id`":
        return id;
      case "`type`":
        return type;
      case "`uid`":
        return uid;
      case "`channel`":
        return channel;
      case "`arg1`":
        return arg1;
      case "`arg4`":
        return arg4;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT makes SQLite never reuse the id of a deleted row.
    return "CREATE TABLE IF NOT EXISTS `tb_app_task`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER, `uid` TEXT, `channel` INTEGER, `arg1` INTEGER, `arg4` TEXT)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Six placeholders, with the id first; bindToStatement fills position 1 and leaves 2 to 6 to
    // bindToInsertStatement.
    return "INSERT INTO `tb_app_task`(`id`,`type`,`uid`,`channel`,`arg1`,`arg4`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // The id is left out so SQLite assigns it; bindToInsertStatement with start 0 fills positions
    // 1 to 5.
    return "INSERT INTO `tb_app_task`(`type`,`uid`,`channel`,`arg1`,`arg4`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Seven placeholders: six SET values, then the id again for WHERE, which bindToUpdateStatement
    // binds at 7.
    return "UPDATE `tb_app_task` SET `id`=?,`type`=?,`uid`=?,`channel`=?,`arg1`=?,`arg4`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tb_app_task` WHERE `id`=?";
  }

  /**
   * With start 0 these fill the insert query without the id; with start 1, after the id, the
   * compiled one.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AppTask model, int start) {
    // With start 1: type goes to 2, uid to 3, channel to 4, arg1 to 5 and arg4 to 6.
    statement.bindLong(start + 1, model.getType());
    statement.bindStringOrNull(start + 2, model.getUid());
    statement.bindLong(start + 3, model.getChannel());
    statement.bindLong(start + 4, model.getArg1());
    statement.bindStringOrNull(start + 5, model.getArg4());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, AppTask model) {
    // A null id binds NULL, which in an INTEGER PRIMARY KEY column makes SQLite choose the next
    // id.
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AppTask model) {
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
    // For an id of 9, position 1 sets id=9 and position 7 makes the WHERE id=9.
    statement.bindNumberOrNull(7, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AppTask model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AppTask model) {
    values.put("`type`", model.getType());
    values.put("`uid`", model.getUid());
    values.put("`channel`", model.getChannel());
    values.put("`arg1`", model.getArg1());
    values.put("`arg4`", model.getArg4());
  }

  @Override
  public final void bindToContentValues(ContentValues values, AppTask model) {
    // A null id is put as null.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AppTask model) {
    // A missing id stays null; the int columns read 0 and the text columns null when the value is
    // missing.
    model.setId(cursor.getLongOrDefault("id", null));
    model.setType(cursor.getIntOrDefault("type"));
    model.setUid(cursor.getStringOrDefault("uid"));
    model.setChannel(cursor.getIntOrDefault("channel"));
    model.setArg1(cursor.getIntOrDefault("arg1"));
    model.setArg4(cursor.getStringOrDefault("arg4"));
  }

  @Override
  public final boolean exists(AppTask model, DatabaseWrapper wrapper) {
    // An id of 0 or below counts as not saved, without a query; any other id is looked up by
    // counting matching rows.
    return (model.getId() == null || model.getId() > 0) && SQLite.selectCountOf()
      .from(AppTask.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AppTask model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final AppTask newInstance() {
    return new AppTask();
  }

  @Override
  public final Number getAutoIncrementingId(AppTask model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void updateAutoIncrement(AppTask model, Number id) {
    // The number is the new row's id, narrowed to long to fit the Long field.
    model.setId(id.longValue());
  }

  @Override
  public final ModelSaver<AppTask> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }
}
