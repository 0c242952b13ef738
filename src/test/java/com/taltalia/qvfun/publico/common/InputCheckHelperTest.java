/*
 * Checks InputCheckHelper.setDevicePasswordCheck by typing into two MyPasswordEditView fields.
 * After each step it reads the hint each field shows and the last value given to the callback. The
 * first test takes a model-2 device through each refusal in turn and then a match. The second
 * shows a model-1 device refusing letters.
 */
package com.taltalia.qvfun.publico.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.view.MyPasswordEditView;
import com.taltalia.qvlib.base.QvBaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A device's new password, as the password screens check it while it is typed: 6 to 32
 * characters, letters and digits (digits only for a model-1 device without no-login sharing), not
 * the compatible devices' default, and the same in both fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = QvBaseApp.class)
public class InputCheckHelperTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets new fields and a reset
     * accepted.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final MyPasswordEditView newPassword = new MyPasswordEditView(context);
    private final MyPasswordEditView confirmPassword = new MyPasswordEditView(context);
    /**
     * Boxed, so it stays null until the callback runs; a check against false then fails if the
     * callback never ran.
     */
    private Boolean accepted;

    @Test
    public void aDevicePasswordIsCheckedAsItIsTyped() {
        Device device = new Device();
        device.setCloudType(Device.CLOUD_TYPE_LT);
        device.setDeviceModel(2);
        // The callback stores each result, so accepted holds the result of the latest check.
        InputCheckHelper.setDevicePasswordCheck(device, newPassword, confirmPassword, ok -> accepted = ok);

        type(newPassword, "ab12");
        // Four characters is under the length minimum, so the length hint shows.
        assertEquals(false, accepted);
        assertEquals(context.getString(R.string.key_device_manager_pwd_len_tip), hint(newPassword));
        // An entry of the compatible devices' default password list is refused even though its
        // length and format pass.
        type(newPassword, AppConfig.APP_COMPAT_LT_DEVICE_DEFAULT_PWD[1]);
        assertEquals(context.getString(R.string.key_default_password_tip), hint(newPassword));
        // Letters only: long enough, but refused for format.
        type(newPassword, "abcdefgh");
        assertEquals(context.getString(R.string.key_pwd_format_error), hint(newPassword));
        type(newPassword, "abcd1234");
        // A valid new password is still not accepted while the confirm field does not match it.
        assertEquals(false, accepted);
        type(confirmPassword, "abcd1235");
        assertEquals(context.getString(R.string.key_password_mismatch), hint(confirmPassword));
        type(confirmPassword, "abcd1234");
        assertEquals(true, accepted);
        // Once both fields match, both hints are hidden.
        assertEquals("", hint(newPassword) + hint(confirmPassword));
    }

    @Test
    public void aModelOneDeviceWithoutNoLoginShareTakesDigitsOnly() {
        Device device = new Device();
        // No cloud type is set here, unlike the first test.
        device.setDeviceModel(1);
        InputCheckHelper.setDevicePasswordCheck(device, newPassword, confirmPassword, ok -> accepted = ok);

        // Letters with digits are refused with the digits-only message.
        type(newPassword, "abcd1234");
        assertEquals(context.getString(R.string.key_pwd_format_error_numbers), hint(newPassword));
        type(newPassword, "123456");
        type(confirmPassword, "123456");
        assertEquals(true, accepted);
    }

    private static void type(MyPasswordEditView view, String text) {
        // setText stands for typing here; the asserts after each call depend on the check running
        // on every change.
        view.getEtInput().setText(text);
    }

    /** The info line under the field; "" while it is hidden. */
    private static String hint(MyPasswordEditView view) {
        android.widget.TextView info = (android.widget.TextView) view.findViewById(R.id.tv_hint);
        // Text is read only while the hint is visible, so a hidden hint reads as "".
        return info.getVisibility() == android.view.View.VISIBLE ? info.getText().toString() : "";
    }
}
