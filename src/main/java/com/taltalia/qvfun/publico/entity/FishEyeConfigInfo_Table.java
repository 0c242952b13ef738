/*
 * Maps FishEyeConfigInfo objects to and from rows of the SQLite table tb_fish_eye through DBFlow's
 * ModelAdapter contract. The static Property constants name each column for typed queries, and
 * getProperty resolves a column name back to its constant. Rows are read through loadFromCursor
 * and written by the bind methods. Each bind method fills placeholders in the order of its
 * matching SQL string. The id column is an autoincrement key, so plain inserts leave it out, and
 * updateAutoIncrement writes the assigned value back onto the model.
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

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;

public final class FishEyeConfigInfo_Table extends ModelAdapter<FishEyeConfigInfo> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(FishEyeConfigInfo.class, "id");

  public static final Property<String> uid = new Property<>(FishEyeConfigInfo.class, "uid");

  public static final Property<Integer> channelNum = new Property<>(FishEyeConfigInfo.class, "channelNum");

  public static final Property<Integer> previewPlayerMode = new Property<>(FishEyeConfigInfo.class, "previewPlayerMode");

  public static final Property<Integer> previewFixType = new Property<>(FishEyeConfigInfo.class, "previewFixType");

  public static final Property<Integer> playbackPlayerMode = new Property<>(FishEyeConfigInfo.class, "playbackPlayerMode");

  public static final Property<Integer> playbackFixType = new Property<>(FishEyeConfigInfo.class, "playbackFixType");

  public static final Property<Integer> localPlayPlayerMode = new Property<>(FishEyeConfigInfo.class, "localPlayPlayerMode");

  public static final Property<Integer> localPlayFixType = new Property<>(FishEyeConfigInfo.class, "localPlayFixType");

  /**
   * Same order as the table's columns and as the column list of getCompiledStatementQuery, with id
   * first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, uid, channelNum, previewPlayerMode, previewFixType, playbackPlayerMode, playbackFixType, localPlayPlayerMode, localPlayFixType};

  public FishEyeConfigInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<FishEyeConfigInfo> getModelClass() {
    return FishEyeConfigInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`tb_fish_eye`";
  }

  @Override
  public final Number getAutoIncrementingId(FishEyeConfigInfo model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void loadFromCursor(final FlowCursor cursor, final FishEyeConfigInfo model) {
    // The explicit null default means a NULL or absent id reads back as null rather than 0, which
    // exists treats as a possible row. The single-argument int reads fall back to DBFlow's default
    // of 0.
    model.setId(cursor.getLongOrDefault("id", null));
    model.setUid(cursor.getStringOrDefault("uid"));
    model.setChannelNum(cursor.getIntOrDefault("channelNum"));
    model.setPreviewPlayerMode(cursor.getIntOrDefault("previewPlayerMode"));
    model.setPreviewFixType(cursor.getIntOrDefault("previewFixType"));
    model.setPlaybackPlayerMode(cursor.getIntOrDefault("playbackPlayerMode"));
    model.setPlaybackFixType(cursor.getIntOrDefault("playbackFixType"));
    model.setLocalPlayPlayerMode(cursor.getIntOrDefault("localPlayPlayerMode"));
    model.setLocalPlayFixType(cursor.getIntOrDefault("localPlayFixType"));
  }

  @Override
  public final boolean exists(final FishEyeConfigInfo model, final DatabaseWrapper wrapper) {
    // Only ids that are null or positive reach the count query. An id of 0 or a negative id
    // returns false without touching the database, so for example a fresh model with id 0 is
    // reported as absent. With id null, the query runs with a null comparison.
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && SQLite.selectCountOf()
      .from(FishEyeConfigInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(final FishEyeConfigInfo model) {
    final OperatorGroup clause = OperatorGroup.clause();
    // The row is identified by id alone, so update, delete and exists all match on that single
    // column.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Property getProperty(final String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both "uid" and "`uid`" reach the "`uid`"
    // case. Names from another table fall through to the exception.
    final String formattedName = QueryBuilder.quoteIfNeeded(name);
    switch (formattedName) {
      case "`id`": {
        return id;
      }
      case "`uid`": {
        return uid;
      }
      case "`channelNum`": {
        return channelNum;
      }
      case "`previewPlayerMode`": {
        return previewPlayerMode;
      }
      case "`previewFixType`": {
        return previewFixType;
      }
      case "`playbackPlayerMode`": {
        return playbackPlayerMode;
      }
      case "`playbackFixType`": {
        return playbackFixType;
      }
      case "`localPlayPlayerMode`": {
        return localPlayPlayerMode;
      }
      case "`localPlayFixType`": {
        return localPlayFixType;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT makes SQLite assign id when an insert omits it, which is why
    // getInsertStatementQuery has no id column.
    return "CREATE TABLE IF NOT EXISTS `tb_fish_eye`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `channelNum` INTEGER, `previewPlayerMode` INTEGER, `previewFixType` INTEGER, `playbackPlayerMode` INTEGER, `playbackFixType` INTEGER, `localPlayPlayerMode` INTEGER, `localPlayFixType` INTEGER)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
                                          final FishEyeConfigInfo model, final int start) {
    // start shifts every index so the same binding serves two statements. With start 0 the fields
    // fill placeholders 1 to 8 of the eight-column insert query. With start 1, from
    // bindToStatement, they fill 2 to 9 after id.
    statement.bindStringOrNull(start + 1, model.getUid());
    statement.bindLong(start + 2, model.getChannelNum());
    statement.bindLong(start + 3, model.getPreviewPlayerMode());
    statement.bindLong(start + 4, model.getPreviewFixType());
    statement.bindLong(start + 5, model.getPlaybackPlayerMode());
    statement.bindLong(start + 6, model.getPlaybackFixType());
    statement.bindLong(start + 7, model.getLocalPlayPlayerMode());
    statement.bindLong(start + 8, model.getLocalPlayFixType());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
                                          final FishEyeConfigInfo model) {
    // id is bound twice. Index 1 feeds "SET `id`=?", and index 10 feeds the WHERE clause, matching
    // the ten placeholders of getUpdateStatementQuery.
    statement.bindNumberOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getUid());
    statement.bindLong(3, model.getChannelNum());
    statement.bindLong(4, model.getPreviewPlayerMode());
    statement.bindLong(5, model.getPreviewFixType());
    statement.bindLong(6, model.getPlaybackPlayerMode());
    statement.bindLong(7, model.getPlaybackFixType());
    statement.bindLong(8, model.getLocalPlayPlayerMode());
    statement.bindLong(9, model.getLocalPlayFixType());
    statement.bindNumberOrNull(10, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
                                       final FishEyeConfigInfo model) {
    // Keys carry backticks to match the quoted column names used elsewhere in this adapter. id is
    // left out so SQLite can assign it.
    values.put("`uid`", model.getUid());
    values.put("`channelNum`", model.getChannelNum());
    values.put("`previewPlayerMode`", model.getPreviewPlayerMode());
    values.put("`previewFixType`", model.getPreviewFixType());
    values.put("`playbackPlayerMode`", model.getPlaybackPlayerMode());
    values.put("`playbackFixType`", model.getPlaybackFixType());
    values.put("`localPlayPlayerMode`", model.getLocalPlayPlayerMode());
    values.put("`localPlayFixType`", model.getLocalPlayFixType());
  }

  @Override
  public final void bindToContentValues(ContentValues values,
                                        final FishEyeConfigInfo model) {
    // Puts id first and then reuses the insert values, so the full column set equals the insert
    // set plus the key.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
                                    final FishEyeConfigInfo model) {
    // Fills the nine placeholders of getCompiledStatementQuery: id at index 1, then the remaining
    // eight from index 2 via an offset of 1.
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void updateAutoIncrement(FishEyeConfigInfo model, Number id) {
    // Converts whatever Number type the caller supplies into the model's long id.
    model.setId(id.longValue());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
                                          final FishEyeConfigInfo model) {
    // The delete query has one placeholder, the id in its WHERE clause.
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes id explicitly, so this form inserts with a caller-chosen key. It pairs with
    // bindToStatement.
    return "INSERT INTO `tb_fish_eye`(`id`,`uid`,`channelNum`,`previewPlayerMode`,`previewFixType`,`playbackPlayerMode`,`playbackFixType`,`localPlayPlayerMode`,`localPlayFixType`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id so SQLite generates it. It pairs with bindToInsertStatement at offset 0.
    return "INSERT INTO `tb_fish_eye`(`uid`,`channelNum`,`previewPlayerMode`,`previewFixType`,`playbackPlayerMode`,`playbackFixType`,`localPlayPlayerMode`,`localPlayFixType`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `tb_fish_eye` SET `id`=?,`uid`=?,`channelNum`=?,`previewPlayerMode`=?,`previewFixType`=?,`playbackPlayerMode`=?,`playbackFixType`=?,`localPlayPlayerMode`=?,`localPlayFixType`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tb_fish_eye` WHERE `id`=?";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array itself.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final FishEyeConfigInfo newInstance() {
    // Supplies an empty model for loadFromCursor to fill when rows are read.
    return new FishEyeConfigInfo();
  }

  @Override
  public final ModelSaver<FishEyeConfigInfo> createSingleModelSaver() {
    // The autoincrement saver fits this table's generated id column.
    return new AutoIncrementModelSaver<>();
  }
}
