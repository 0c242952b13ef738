/*
 * Reads rows through one private queryList. It builds a SELECT from a WHERE fragment and bound
 * args, orders the rows by id, and maps each one with QvDeviceBean's cursor constructor.
 * Single-row lookups take the first row of that list, or null when it is empty. Deletion works by
 * umid only.
 */
package com.taltalia.publico.db.entity;

import android.database.Cursor;

import com.taltalia.publico.db.QvDBService;
import com.taltalia.publico.entity.QvDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up and deletes QvDeviceBean rows of tb_qv_device through QvDBService. A device is found by
 * its umid, stored as uid.
 */
public class QvDeviceBean_Table {
    private static List<QvDeviceBean> queryList(String where, String[] args) {
        List<QvDeviceBean> list = new ArrayList<>();
        // try-with-resources closes the cursor even when mapping a row throws, and ORDER BY `id`
        // makes first() return the matching row with the lowest id.
        try (Cursor cursor = QvDBService.getInstance().query("SELECT * FROM `tb_qv_device` WHERE " + where + " ORDER BY `id`", args)) {
            while (cursor.moveToNext()) {
                list.add(new QvDeviceBean(cursor));
            }
        }
        return list;
    }

    private static QvDeviceBean first(List<QvDeviceBean> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static QvDeviceBean query(String uid, int addType) {
        return first(queryList("`uid`=? AND `addType`=?", new String[]{uid, String.valueOf(addType)}));
    }

    public static QvDeviceBean query(QvDevice device) {
        return first(queryList("`uid`=?", new String[]{device.getUmid()}));
    }

    /**
     * The rows of any of these add types.
     */
    public static List<QvDeviceBean> queryList(int... addTypes) {
        // Builds one bound placeholder per add type. Example: addTypes {1, 5} gives "`addType` IN
        // (?,?)" with args "1" and "5".
        StringBuilder where = new StringBuilder("`addType` IN (");
        String[] args = new String[addTypes.length];
        for (int i = 0; i < addTypes.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(addTypes[i]);
        }
        return queryList(where.append(')').toString(), args);
    }

    public static void delete(QvDevice device) {
        // Removes every row with this uid, whatever its addType.
        QvDBService.getInstance().executeSQL("DELETE FROM `tb_qv_device` WHERE `uid`=?", new Object[]{device.getUmid()});
    }
}
