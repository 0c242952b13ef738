/*
 * Keeps two cookie jars in one process-wide singleton, each created lazily and backed by its own
 * private preferences file. A jar exists only after its init method has run with a Context; until
 * then its getter returns null and its clear method does nothing. Each jar mirrors its cookies in
 * a map and in the file: the constructor reloads every stored entry, saveFromResponse writes
 * through to both, and loadForRequest removes expired cookies from both while it collects the ones
 * that match the URL.
 */
package com.taltalia.qvweb.persistentcookiejar;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The session cookies of the alarm server and of the user-auth server, each in its own jar that
 * survives restarts (kept in private preferences).
 */
public class CookieHelper {
    private PersistentCookieJar alarmCookieJar;
    private PersistentCookieJar authCookieJar;

    private static class SingletonHolder {
        private static final CookieHelper instance = new CookieHelper();
    }

    public static CookieHelper getInstance() {
        return SingletonHolder.instance;
    }

    private CookieHelper() {
    }

    /**
     * Synchronized so two threads cannot both see null and build two jars over the same file;
     * later calls keep the first jar and ignore their Context.
     */
    public synchronized void initAlarmCookieJar(Context context) {
        if (alarmCookieJar == null) {
            alarmCookieJar = new PersistentCookieJar(context, "alarm_cookie");
        }
    }

    /**
     * Returns null until initAlarmCookieJar has run.
     */
    public CookieJar getAlarmCookieJar() {
        return alarmCookieJar;
    }

    public synchronized void initAuthCookieJar(Context context) {
        if (authCookieJar == null) {
            authCookieJar = new PersistentCookieJar(context, "auth_cookie");
        }
    }

    public CookieJar getAuthCookieJar() {
        return authCookieJar;
    }

    /**
     * Drops the alarm session, so the next alarm request logs in anew.
     */
    public void clearAlarmCookie() {
        if (alarmCookieJar != null) {
            alarmCookieJar.clear();
        }
    }

    public void clearAuthCookie() {
        if (authCookieJar != null) {
            authCookieJar.clear();
        }
    }

    @Override
    public String toString() {
        return "CookieHelper{alarm=" + alarmCookieJar + ", auth=" + authCookieJar + "}";
    }

    /**
     * Keeps unexpired cookies by name, domain and path; each is stored with the URL it came from.
     */
    private static class PersistentCookieJar implements CookieJar {
        /**
         * One string per cookie, under the same key as the map: the URL it came from, a '|' and
         * the cookie's text.
         */
        private final SharedPreferences sp;
        /**
         * Keyed by name@domainpath; LinkedHashMap keeps insertion order, and replacing a key keeps
         * its original position.
         */
        private final Map<String, Cookie> cookies = new LinkedHashMap<>();

        PersistentCookieJar(Context context, String name) {
            sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            // Entries that fail to parse are skipped but left in the file: a value with no '|', or
            // with '|' at index 0, gives no URL, and text that okhttp rejects gives null. For
            // example, "U|sid=1" splits at the '|' into the URL U and the cookie text "sid=1".
            for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
                String value = String.valueOf(entry.getValue());
                int split = value.indexOf('|');
                HttpUrl url = split > 0 ? HttpUrl.parse(value.substring(0, split)) : null;
                Cookie cookie = url == null ? null : Cookie.parse(url, value.substring(split + 1));
                if (cookie != null) {
                    cookies.put(entry.getKey(), cookie);
                }
            }
        }

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            SharedPreferences.Editor editor = sp.edit();
            for (Cookie cookie : list) {
                // Name, '@', domain and path joined; a later cookie with the same three parts
                // replaces the earlier one in both stores.
                String key = cookie.name() + "@" + cookie.domain() + cookie.path();
                cookies.put(key, cookie);
                // The URL is stored because Cookie.parse needs one to rebuild the cookie on the
                // next start.
                editor.putString(key, url + "|" + cookie);
            }
            // apply writes to disk asynchronously, but the map is already updated, so this process
            // sees the cookie at once.
            editor.apply();
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> list = new ArrayList<>();
            SharedPreferences.Editor editor = sp.edit();
            for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Cookie> entry = it.next();
                // Expiry is checked only here, so a cookie that arrives already expired, such as
                // one with max-age=0, is stored and then dropped on the next request.
                if (entry.getValue().expiresAt() < System.currentTimeMillis()) {
                    it.remove();
                    editor.remove(entry.getKey());
                } else if (entry.getValue().matches(url)) {
                    list.add(entry.getValue());
                }
            }
            editor.apply();
            return list;
        }

        /**
         * Clears the map and the file together, so a restart does not bring the cleared cookies
         * back.
         */
        synchronized void clear() {
            cookies.clear();
            sp.edit().clear().apply();
        }

        @Override
        public synchronized String toString() {
            // Keys only, not cookie values.
            return cookies.keySet().toString();
        }
    }
}
