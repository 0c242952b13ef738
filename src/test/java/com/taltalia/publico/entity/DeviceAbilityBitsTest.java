/*
 * Checks three bit-level readers of device data: QvDeviceAbility over a Base64 byte block,
 * QvDeviceOsdInfo over raw OSD bytes, and QvAlarmStatus over a long mask. Each test builds the
 * bytes or the mask by hand and reads them back through the class's getters, so every expected
 * position can be traced to an array index.
 */
package com.taltalia.publico.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltalia.publico.utils.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The device's ability and OSD bytes, read bit by bit (lowest bit first) and byte by byte; the
 * alarm settings mask, where alarm type n is bit n-1.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAbilityBitsTest {

    @Test
    public void abilityPositionsAreBitsOfTheBytesAfterTheHeader() {
        // Two header bytes come first, so ability position p is bit p % 8 of byte 2 + p / 8. For
        // example, position 3 is 0x08 in byte 2, and position 72 is 0x01 in byte 11.
        byte[] data = new byte[16];
        data[0] = 1;
        data[1] = 14;
        data[2] = 0x08;          // position 3: PTZ
        data[2 + 6] = 0x04;      // byte 6 bit 2: cloud storage id 2
        data[2 + 9] = 0x01;      // position 72: HTTP enabled, so https is off
        // Encoded to Base64 because the constructor takes the string form of the bytes.
        QvDeviceAbility ability = new QvDeviceAbility("uid", Base64.encode(data));

        assertTrue(ability.getSupportStatus(QvDeviceAbility.TYPE_PTZ));
        assertFalse(ability.getSupportStatus(QvDeviceAbility.TYPE_VIDEO_IN));
        assertFalse(ability.isOpenHttpsEnable());
        assertEquals(2, ability.getCloudStorageId());

        // Setting a status writes into the held result array, here 0x40 at index 4, and the getter
        // reads it back from there.
        ability.setSupportStatus(QvDeviceAbility.TYPE_ALARM_IN, true);
        assertEquals(0x40, ability.result[4]);
        assertTrue(ability.getSupportStatus(QvDeviceAbility.TYPE_ALARM_IN));
    }

    @Test
    public void osdColourIsTheHexOfBytesEightToTen() {
        byte[] data = new byte[26];
        // Bytes 8 to 10 become two lowercase hex digits each after '#'. 0xab and 0xff need a byte
        // cast because they exceed 127, yet they still print as "ab" and "ff" rather than as
        // negatives.
        data[8] = 0x12;
        data[9] = (byte) 0xab;
        data[10] = (byte) 0xff;
        // The channel name is read as text starting at byte 24.
        data[24] = 'C';
        data[25] = '1';
        QvDeviceOsdInfo osd = new QvDeviceOsdInfo(data);
        assertEquals("#12abff", osd.getColor());
        assertEquals("C1", osd.getChannelName());
    }

    @Test
    public void alarmTypeNIsBitNMinusOneOfTheMask() {
        // The no-argument constructor starts with the unlock alarm type set, while type 64 reads
        // as unset.
        QvAlarmStatus all = new QvAlarmStatus();
        assertTrue(all.getStatus(QvAlarmStatus.TYPE_UNLOCK_ALARM));
        assertFalse(all.getStatus(64));

        // Starting from a zero mask, setting motion gives 0b10, so motion is type 2. Setting
        // malfunction and then clearing it leaves only that bit. setStatus returns the status
        // itself, which lets the calls chain.
        QvAlarmStatus status = new QvAlarmStatus(0L);
        status.setStatus(QvAlarmStatus.TYPE_MOTION_DECTION, true)
                .setStatus(QvAlarmStatus.TYPE_DEVICE_MALFUNCTION, true)
                .setStatus(QvAlarmStatus.TYPE_DEVICE_MALFUNCTION, false);
        assertEquals(0b10L, status.getDetail());
        assertTrue(status.getStatus(QvAlarmStatus.TYPE_MOTION_DECTION));
        assertFalse(status.getStatus(QvAlarmStatus.TYPE_VIDEO_OCCLUSION));
    }
}
