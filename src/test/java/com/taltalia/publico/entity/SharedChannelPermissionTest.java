/*
 * Checks QvDevicePermission both as built from a shared channel's comma-separated powers string
 * and as built directly. A channel's permission follows its current powers, so new powers change
 * the next permission read. An empty string passed to the constructor gives every permission, and
 * getPermissionInfo writes a permission back out as numbers.
 */
package com.taltalia.publico.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A channel shared on its own is limited to the powers the share gives it. */
@RunWith(RobolectricTestRunner.class)
public class SharedChannelPermissionTest {

    @Test
    public void sharedChannelHasOnlyItsPowersUntilTheyChange() {
        QvDeviceAttachmentInfo.Channel channel = new QvDeviceAttachmentInfo.Channel();
        // "1,3" grants preview and playback but not PTZ or unlock.
        channel.setPowers("1,3");
        QvDevicePermission permission = channel.getQvDevicePermission();
        assertTrue(permission.getPermission(QvDevicePermission.TYPE_VIDEO_PREVIEW));
        assertTrue(permission.getPermission(QvDevicePermission.TYPE_PLAYBACK));
        assertFalse(permission.getPermission(QvDevicePermission.TYPE_PTZ));
        assertFalse(permission.getPermission(QvDevicePermission.TYPE_UNLOCK));

        // The new string is read on the next call: 2 grants unlock, and the unknown 9999 causes no
        // failure.
        channel.setPowers("2,9999");
        assertTrue(channel.getQvDevicePermission().getPermission(QvDevicePermission.TYPE_UNLOCK));
    }

    @Test
    public void revokingFromFullPermissionKeepsTheRestAndConfigAndTalkAreAlwaysSent() {
        // An empty string means full permission, so revoking PTZ alone leaves unlock granted.
        QvDevicePermission permission = new QvDevicePermission("");
        permission.setPermission(QvDevicePermission.TYPE_PTZ, false);
        assertTrue(permission.getPermission(QvDevicePermission.TYPE_UNLOCK));
        assertFalse(permission.getPermission(QvDevicePermission.TYPE_PTZ));

        // Given only "1", the output also has 0 and 5, so those two are written out whatever is
        // granted.
        assertEquals("0,1,5", new QvDevicePermission("1").getPermissionInfo());
    }
}
