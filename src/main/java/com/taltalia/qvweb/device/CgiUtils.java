package com.taltalia.qvweb.device;

/**
 * Names the device's record queries and file paths use for the SDK's numeric search values.
 */
class CgiUtils {
    /**
     * Media type 1 is video, 2 picture; anything else asks for all.
     */
    static String toCgiFileType(int mediaType) {
        switch (mediaType) {
            case 1:
                return "video";
            case 2:
                return "picture";
            default:
                return "all";
        }
    }

    /**
     * Stream 1 is the main stream, 2 the sub stream; anything else asks for all.
     */
    static String toCgiSteamType(int streamType) {
        switch (streamType) {
            case 1:
                return "main";
            case 2:
                return "sub";
            default:
                return "all";
        }
    }

    /**
     * Record type bits: 1 normal (scheduled), 2 motion, 4 alarm, 8 manual. A single bit names its
     * type; none or several (255 for every type) ask for all.
     */
    static String toCgiOccurType(int recordType) {
        switch (recordType) {
            case 1:
                return "normal";
            case 2:
                return "md";
            case 4:
                return "alarm";
            case 8:
                return "manual";
            default:
                return "all";
        }
    }

    /**
     * The record type bit of a device occur type; "all" and unknown names give 255.
     */
    static int fromCgiOccurType(String occurType) {
        if (occurType == null) {
            return 255;
        }
        switch (occurType) {
            case "normal":
                return 1;
            case "md":
                return 2;
            case "alarm":
                return 4;
            case "manual":
                return 8;
            default:
                return 255;
        }
    }
}
