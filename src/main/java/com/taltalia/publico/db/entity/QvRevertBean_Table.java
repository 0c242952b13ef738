/*
 * Stores revert tasks in tb_revert_table through QvDBService with bound parameters and reads them
 * back as QvRevertBean objects. insert leaves out id so the table supplies it, and query returns
 * rows in id order. The delete methods remove rows by uid and channel, by uid alone, or all rows.
 */
package com.taltalia.publico.db.entity;

import android.database.Cursor;

import com.taltalia.publico.db.QvDBService;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes QvRevertBean rows of tb_revert_table through QvDBService.
 */
public class QvRevertBean_Table {
    public static void insert(QvRevertBean bean) {
        // The bean's own id is not written; the table assigns one.
        QvDBService.getInstance().executeSQL("INSERT INTO `tb_revert_table`(`type`,`uid`,`status`,`currentRecord`,`accountId`) VALUES (?,?,?,?,?)",
                new Object[]{bean.getType(), bean.getUid(), bean.getStatus(), bean.getCurrentRecord(), bean.getAccountId()});
    }

    /**
     * Every row, oldest first.
     */
    public static List<QvRevertBean> query() {
        List<QvRevertBean> list = new ArrayList<>();
        // The args are null because the statement has no placeholders, and the cursor closes
        // through try-with-resources.
        try (Cursor cursor = QvDBService.getInstance().query("SELECT * FROM `tb_revert_table` ORDER BY `id`", null)) {
            while (cursor.moveToNext()) {
                list.add(new QvRevertBean(cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("type")),
                        cursor.getString(cursor.getColumnIndexOrThrow("uid")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("status")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("currentRecord")),
                        cursor.getString(cursor.getColumnIndexOrThrow("accountId"))));
            }
        }
        return list;
    }

    /**
     * Removes the device's rows for this channel; the device row itself has channel 0.
     */
    public static void deleteChannel(String uid, int channel) {
        // type is not part of the condition, so rows of both types with this currentRecord are
        // removed.
        QvDBService.getInstance().executeSQL("DELETE FROM `tb_revert_table` WHERE `uid`=? AND `currentRecord`=?",
                new Object[]{uid, channel});
    }

    public static void deleteToDevice(String uid) {
        // Removes all of the device's rows, of either type and for any account.
        QvDBService.getInstance().executeSQL("DELETE FROM `tb_revert_table` WHERE `uid`=?", new Object[]{uid});
    }

    public static void clearTableData() {
        QvDBService.getInstance().executeSQL("DELETE FROM `tb_revert_table`");
    }
}
