package com.taltalia.qvfun.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.taltalia.qvfun.device.ktx.manage.model.entity.UnlockShortcutInfo_Table;
import com.taltalia.qvfun.publico.entity.AppInfo_Table;
import com.taltalia.qvfun.publico.entity.AppTask_Table;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Channel_Table;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceBatterInfo_Table;
import com.taltalia.qvfun.publico.entity.Device_Table;
import com.taltalia.qvfun.publico.entity.FishEyeConfigInfo_Table;
import com.taltalia.qvfun.publico.entity.SubDeviceBean_Table;

/**
 * The app database (AppDatabase.NAME, version AppDatabase.VERSION): its tables and, under the
 * version each one brings the schema to, the migrations of DatabaseUpdateHelper. The entities and
 * AppDatabase carry no DBFlow annotations, so this stands where the annotation processor would
 * have generated it; FlowManager.init finds it for DatabaseConfig.Builder(AppDatabase.class).
 */
public final class AppDatabase_Database extends DatabaseDefinition {
    public AppDatabase_Database() {
        addModelAdapter(new AppInfo_Table(this));
        addModelAdapter(new Device_Table(this));
        addModelAdapter(new Channel_Table(this));
        addModelAdapter(new DeviceBatterInfo_Table(this));
        addModelAdapter(new FishEyeConfigInfo_Table(this));
        addModelAdapter(new SubDeviceBean_Table(this));
        addModelAdapter(new AppTask_Table(this));
        addModelAdapter(new UnlockShortcutInfo_Table(this));
        addMigration(2, new DatabaseUpdateHelper.Migration1DeviceData2(Device.class));
        addMigration(3, new DatabaseUpdateHelper.Migration1DeviceData3(Device.class));
        addMigration(4, new DatabaseUpdateHelper.Migration1DeviceData4(Channel.class));
        addMigration(5, new DatabaseUpdateHelper.Migration1DeviceData5(Channel.class));
        addMigration(6, new DatabaseUpdateHelper.Migration1DeviceData6(Device.class));
        addMigration(7, new DatabaseUpdateHelper.Migration1DeviceData7(Device.class));
        addMigration(8, new DatabaseUpdateHelper.Migration1DeviceData8(Channel.class));
    }

    @Override
    public String getDatabaseName() {
        return AppDatabase.NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return AppDatabase.VERSION;
    }
}
