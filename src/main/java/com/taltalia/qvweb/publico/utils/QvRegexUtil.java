/*
 * Checks whether a string is a dotted-decimal IPv4 address.
 */
package com.taltalia.qvweb.publico.utils;

import java.util.regex.Pattern;

public class QvRegexUtil {
    private static final Pattern IPV4 = Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    public static boolean isIPv4(String address) {
        return address != null && IPV4.matcher(address).matches();
    }
}
