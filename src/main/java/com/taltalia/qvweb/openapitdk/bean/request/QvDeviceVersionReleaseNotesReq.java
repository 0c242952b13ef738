/*
 * Immutable request body: the language, time and version strings are set once in the constructor
 * and have no getters or setters.
 */
package com.taltalia.qvweb.openapitdk.bean.request;

/**
 * Which firmware's release notes, in which language.
 */
public class QvDeviceVersionReleaseNotesReq {
    private final String lan;
    private final String time;
    private final String version;

    public QvDeviceVersionReleaseNotesReq(String lan, String time, String version) {
        this.lan = lan;
        this.time = time;
        this.version = version;
    }
}
