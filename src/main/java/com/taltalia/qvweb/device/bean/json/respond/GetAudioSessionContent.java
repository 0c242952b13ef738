/*
 * Reply of the audio session commands: the session string that an audio upload sends, and a file
 * id held as a string.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class GetAudioSessionContent {
    private String session;
    private String fileid;

    public String getSession() {
        return session;
    }

    public String getFileid() {
        return fileid;
    }
}
