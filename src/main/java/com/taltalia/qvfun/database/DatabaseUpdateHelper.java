package com.taltalia.qvfun.database;

import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Channel_Table;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.Device_Table;
import com.raizlabs.android.dbflow.sql.d_2;

import w1.a_2;

/**
 * Each migration adds columns to the Device or Channel table for one schema step. Databases that
 * have already passed a step will not run it again, so editing a released step does not reach
 * them.
 */
public class DatabaseUpdateHelper {
    public static class Migration1DeviceData2 extends a_2<Device> {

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
            addColumn(d_2.INTEGER, Device_Table.deviceConfigState.e());
            addColumn(d_2.TEXT, Device_Table.deviceType.e());
        }
    }

    public static class Migration1DeviceData3 extends a_2<Device> {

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
            addColumn(d_2.INTEGER, Device_Table.deviceCategory.e());
        }
    }

    public static class Migration1DeviceData4 extends a_2<Channel> {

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
            addColumn(d_2.TEXT, Channel_Table.ability.e());
        }
    }

    public static class Migration1DeviceData5 extends a_2<Channel> {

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
            addColumn(d_2.TEXT, Channel_Table.thumbnail.e());
            addColumn(d_2.INTEGER, Channel_Table.switchState.e());
        }
    }

    public static class Migration1DeviceData6 extends a_2<Device> {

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
            addColumn(d_2.TEXT, Device_Table.attachmentShowInfo.e());
        }
    }

    public static class Migration1DeviceData7 extends a_2<Device> {

        public Migration1DeviceData7(Class<Device> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            // cloudType is an integer.
            addColumn(d_2.INTEGER, Device_Table.cloudType.e());
        }
    }

    public static class Migration1DeviceData8 extends a_2<Channel> {

        public Migration1DeviceData8(Class<Channel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            // streamMode is an integer.
            addColumn(d_2.INTEGER, Channel_Table.streamMode.e());
        }
    }
}
