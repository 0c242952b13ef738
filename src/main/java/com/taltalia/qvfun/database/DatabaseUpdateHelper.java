package com.taltalia.qvfun.database;

import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Channel_Table;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.Device_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

/**
 * Each migration adds columns to the Device or Channel table for one schema step. Databases that
 * have already passed a step will not run it again, so editing a released step does not reach
 * them.
 */
public class DatabaseUpdateHelper {
    public static class Migration1DeviceData2 extends AlterTableMigration<Device> {

        /**
         * Creates an migration that will alter the specified table.
         *
         * @param table The table to alter
         */
        public Migration1DeviceData2(Class<Device> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // The superclass step runs before any column is added.
            super.onPreMigrate();
            // deviceConfigState is added as an integer and deviceType as text.
            addColumn(SQLiteType.INTEGER, Device_Table.deviceConfigState.getQuery());
            addColumn(SQLiteType.TEXT, Device_Table.deviceType.getQuery());
        }
    }

    public static class Migration1DeviceData3 extends AlterTableMigration<Device> {

        /**
         * Creates an migration that will alter the specified table.
         *
         * @param table The table to alter
         */
        public Migration1DeviceData3(Class<Device> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, Device_Table.deviceCategory.getQuery());
        }
    }

    public static class Migration1DeviceData4 extends AlterTableMigration<Channel> {

        /**
         * Creates an migration that will alter the specified table.
         *
         * @param table The table to alter
         */
        public Migration1DeviceData4(Class<Channel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            // ability is stored as text.
            addColumn(SQLiteType.TEXT, Channel_Table.ability.getQuery());
        }
    }

    public static class Migration1DeviceData5 extends AlterTableMigration<Channel> {

        /**
         * Creates an migration that will alter the specified table.
         *
         * @param table The table to alter
         */
        public Migration1DeviceData5(Class<Channel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            // thumbnail is text; switchState is an integer.
            addColumn(SQLiteType.TEXT, Channel_Table.thumbnail.getQuery());
            addColumn(SQLiteType.INTEGER, Channel_Table.switchState.getQuery());
        }
    }

    public static class Migration1DeviceData6 extends AlterTableMigration<Device> {

        /**
         * Creates an migration that will alter the specified table.
         *
         * @param table The table to alter
         */
        public Migration1DeviceData6(Class<Device> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT, Device_Table.attachmentShowInfo.getQuery());
        }
    }

    public static class Migration1DeviceData7 extends AlterTableMigration<Device> {

        public Migration1DeviceData7(Class<Device> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            // cloudType is an integer.
            addColumn(SQLiteType.INTEGER, Device_Table.cloudType.getQuery());
        }
    }

    public static class Migration1DeviceData8 extends AlterTableMigration<Channel> {

        public Migration1DeviceData8(Class<Channel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            // streamMode is an integer.
            addColumn(SQLiteType.INTEGER, Channel_Table.streamMode.getQuery());
        }
    }
}
