/*
 * Maps UnlockShortcutInfo to the tb_unlock_shortcut table for DBFlow. The SQL strings carry
 * positional placeholders that the bind methods fill in the column order id then uid, and
 * loadFromCursor reads rows back into a fresh model from newInstance. Every lookup by key (exists,
 * getPrimaryConditionClause, and the WHERE of update and delete) uses the id column alone. The
 * static properties are the column handles that queries build conditions from and that getProperty
 * hands out by name.
 */
package com.taltalia.qvfun.device.ktx.manage.model.entity;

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

/**
 * Maps UnlockShortcutInfo to tb_unlock_shortcut, keyed on the shortcut id.
 */
public final class UnlockShortcutInfo_Table extends ModelAdapter<UnlockShortcutInfo> {
  public static final Property<String> id = new Property<>(UnlockShortcutInfo.class, "id");

  public static final Property<String> uid = new Property<>(UnlockShortcutInfo.class, "uid");

  /**
   * Same order as the columns of the insert statement: id first, then uid.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, uid};

  public UnlockShortcutInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UnlockShortcutInfo> getModelClass() {
    return UnlockShortcutInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`tb_unlock_shortcut`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded turns a bare name into its backticked form, so both "id" and "`id`" match the
    // first case. Any other name, such as "name", throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`":
        return id;
      case "`uid`":
        return uid;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run again on a database that already has the table. The TEXT id is
    // the only key, so ids must differ between shortcuts.
    return "CREATE TABLE IF NOT EXISTS `tb_unlock_shortcut`(`id` TEXT, `uid` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `tb_unlock_shortcut`(`id`,`uid`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The SET clause writes id back along with uid, and the WHERE finds the row by id.
    return "UPDATE `tb_unlock_shortcut` SET `id`=?,`uid`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tb_unlock_shortcut` WHERE `id`=?";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UnlockShortcutInfo model, int start) {
    statement.bindStringOrNull(start + 1, model.getId());
    statement.bindStringOrNull(start + 2, model.getUid());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UnlockShortcutInfo model) {
    // Fills the SET placeholders first, then ?3 with the same id for the WHERE. For a model with
    // id "a", the bindings are 1="a", 2=uid, 3="a", so an update cannot change the id.
    bindToInsertStatement(statement, model, 0);
    statement.bindStringOrNull(3, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UnlockShortcutInfo model) {
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UnlockShortcutInfo model) {
    values.put("`id`", model.getId());
    values.put("`uid`", model.getUid());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UnlockShortcutInfo model) {
    // Columns are read by name, so their order in the result set does not matter.
    model.setId(cursor.getStringOrDefault("id"));
    model.setUid(cursor.getStringOrDefault("uid"));
  }

  @Override
  public final boolean exists(UnlockShortcutInfo model, DatabaseWrapper wrapper) {
    // Counts the rows with this model's id. It is true when such a row is there.
    return SQLite.selectCountOf().from(UnlockShortcutInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UnlockShortcutInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final UnlockShortcutInfo newInstance() {
    return new UnlockShortcutInfo();
  }
}
