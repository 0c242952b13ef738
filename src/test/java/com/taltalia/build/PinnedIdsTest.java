/*
 * Checks under Robolectric that resource ids reached through three different R classes point at
 * the same resources: equal id numbers, equal resolved strings, and style ids naming the expected
 * entries.
 */
package com.taltalia.build;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first commit's R classes hold resource ids as numbers: the resource package must give them the same things. */
@RunWith(RobolectricTestRunner.class)
public class PinnedIdsTest {
    @Test
    public void firstCommitRNumbersNameTheAppsResources() {
        Context context = ApplicationProvider.getApplicationContext();
        // Compares the raw int ids, so a renumbering in either R class fails here.
        assertEquals(com.example.doorphone.R.string.app_name, com.taltalia.qvplayer.R.string.app_name);
        assertEquals(context.getString(com.example.doorphone.R.string.app_name),
                context.getString(com.taltalia.cloud.R.string.app_name));
        // Resolving the id back to its entry name proves it points at the named style, not just at
        // some resource.
        assertEquals("AppTheme", context.getResources().getResourceEntryName(com.taltalia.cloud.R.style.AppTheme));
        assertEquals("AppBaseTheme", context.getResources().getResourceEntryName(com.taltalia.qvplayer.R.style.AppBaseTheme));
    }
}
