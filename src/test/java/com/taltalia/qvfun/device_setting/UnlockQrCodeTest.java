package com.taltalia.qvfun.device_setting;

import com.taltalia.common.base.App;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.device_setting.manage.view.DeviceAddUnlockQrCodeActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceUnlockConfigActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceUnlockQrCodeActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceUnlockQrCodeDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The door's unlock QR codes on the camera: made for a lock, renamed from its detail, deleted.
 */
/* A tall screen, so that the lock list below the create screen's fields gets room. */
@Config(application = App.class, qualifiers = "w400dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class UnlockQrCodeTest {
    private StandInDevice standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    private static RecyclerView codes(ActivityController<DeviceUnlockQrCodeActivity> list) {
        return list.get().findViewById(com.taltalia.qvfun.device_setting.R.id.rv_exist_qr_code);
    }

    /**
     * Reads the name from the row-th laid-out child of the list, not from an adapter position, so
     * it only sees rows that the list has actually laid out.
     */
    private static String name(ActivityController<DeviceUnlockQrCodeActivity> list, int row) {
        return ((TextView) codes(list).getChildAt(row).findViewById(com.taltalia.qvfun.device_setting.R.id.tv_qr_code_name)).getText().toString();
    }

    /** The list as the camera has it now (the screen reads it again when it comes back). */
    private static void back(ActivityController<DeviceUnlockQrCodeActivity> list, String... names) throws InterruptedException {
        // Pausing and resuming the list makes it read the camera's codes again.
        list.pause().resume();
        StandInDevice.waitFor(() -> {
            // Both the adapter's count and the laid-out child count must equal the expected count.
            // With no names, the check passes only on an empty list.
            if (codes(list).getAdapter().getItemCount() != names.length || codes(list).getChildCount() != names.length) {
                return false;
            }
            // Order matters: row i must show names[i], so ["Guest"] matches only a single row
            // reading "Guest".
            for (int i = 0; i < names.length; i++) {
                if (!names[i].equals(name(list, i))) {
                    return false;
                }
            }
            return true;
        });
    }

    private static void save(DeviceAddUnlockQrCodeActivity screen, String name) throws InterruptedException {
        EditText nameField = screen.findViewById(com.taltalia.qvfun.device_setting.R.id.et_qr_code_name);
        nameField.setText(name);
        screen.findViewById(com.taltalia.qvfun.device_setting.R.id.bt_ok).performClick();
        // A finishing screen means the OK click was accepted and the screen closed itself.
        StandInDevice.waitFor(screen::isFinishing);
    }

    @Test
    public void aCodeIsMadeRenamedAndDeleted() throws Exception {
        standIn = new StandInDevice("QRCCAM000001", "auth-3579", "Porch");
        standIn.listed();
        // the unlock settings' QR code unlock row, which the door phone's abilities show
        DeviceUnlockConfigActivity unlock = standIn.open(DeviceUnlockConfigActivity.class);
        View row = unlock.findViewById(com.taltalia.qvfun.device_setting.R.id.ov_qr_unlock);
        // The QR unlock row must be shown before its background is tapped.
        assertTrue(row.isShown());
        row.findViewById(com.taltalia.qvfun.device_setting.R.id.cl_background).performClick();
        ActivityController<DeviceUnlockQrCodeActivity> list = Robolectric.buildActivity(DeviceUnlockQrCodeActivity.class,
                StandInDevice.nextStarted(unlock)).setup();
        // Called with no names, so a new camera must start with an empty code list.
        back(list);

        list.get().findViewById(com.taltalia.qvfun.device_setting.R.id.tv_add).performClick();
        DeviceAddUnlockQrCodeActivity create = Robolectric.buildActivity(DeviceAddUnlockQrCodeActivity.class,
                StandInDevice.nextStarted(list.get())).setup().get();
        RecyclerView locks = create.findViewById(com.taltalia.qvfun.device_setting.R.id.rv_channel_list);
        // Exactly one lock row is expected for this camera, and its first checkbox is ticked
        // before saving.
        StandInDevice.waitFor(() -> locks.getChildCount() == 1);
        ((CheckBox) locks.getChildAt(0).findViewById(com.taltalia.qvfun.device_setting.R.id.cb_lock1)).setChecked(true);
        save(create, "Guest");
        back(list, "Guest");

        codes(list).getChildAt(0).findViewById(com.taltalia.qvfun.device_setting.R.id.cl_background).performClick();
        // The list row's tap starts the detail screen; its intent is captured so the detail can be
        // built from it.
        Intent toDetail = StandInDevice.nextStarted(list.get());
        DeviceUnlockQrCodeDetailActivity detail = Robolectric.buildActivity(DeviceUnlockQrCodeDetailActivity.class, toDetail).setup().get();
        detail.findViewById(com.taltalia.qvfun.device_setting.R.id.iv_edit).performClick();
        Intent toEdit = StandInDevice.nextStarted(detail);
        // The edit screen reuses the add screen's class, opened with the detail's intent and saved
        // under a new name.
        save(Robolectric.buildActivity(DeviceAddUnlockQrCodeActivity.class, toEdit).setup().get(), "Visitor");
        back(list, "Visitor");

        // The same edit intent is built again to reach the delete button on a fresh edit screen.
        DeviceAddUnlockQrCodeActivity edit = Robolectric.buildActivity(DeviceAddUnlockQrCodeActivity.class, toEdit).setup().get();
        edit.findViewById(com.taltalia.qvfun.device_setting.R.id.bt_delete).performClick();
        StandInDevice.waitFor(edit::isFinishing);
        // After the delete the list must be empty again.
        back(list);
    }
}
