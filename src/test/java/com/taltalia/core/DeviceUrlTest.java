package com.taltalia.core;

import static org.junit.Assert.assertEquals;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How the SDK addresses a camera's media service: "quii://user[:password]@host:port/..." with the
 * password escaped, and a card recording's address pointed at the connection that won.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUrlTest {

    @Test
    public void passwordsAreEscapedAndAnEmptyOneIsLeftOut() {
        QvDevice device = new QvDevice();
        device.setUsername("adminapp");
        device.setPassword("p@ss:w/rd");
        device.setIp("192.168.1.9");
        device.setPort(34567);
        assertEquals("quii://adminapp:p%40ss%3Aw%2Frd@192.168.1.9:34567/&ap=3", QvDeviceCore.getInstance().getStreamUrl(device, -1));

        device.setPassword("");
        device.setCloudType(2);
        assertEquals("quii://adminapp@192.168.1.9:34567/&ap=1", QvDeviceCore.getInstance().getStreamUrl(device, -1));
    }

    @Test
    public void aRecordingIsPointedAtTheConnectionThatWon() {
        QvMediaFile file = new QvMediaFile();
        file.setUrl("quii://adminapp:old@127.0.0.1:5000/playback=1&file=a.264");

        file.resetConnectInfo("adminapp2", "p@ss", "192.168.1.9", 34567);
        assertEquals("quii://adminapp2:p%40ss@192.168.1.9:34567/playback=1&file=a.264", file.getUrl());

        file.setPort(6001);
        assertEquals("quii://adminapp2:p%40ss@192.168.1.9:6001/playback=1&file=a.264", file.getUrl());
    }
}
