package com.taltalia.qvplayer.publico.data;

/**
 * Render types of a play view and the fish-eye mounting types.
 */
public class QvPlayParams {
    public static final int PLAYTYPEOFCOMMON = 0;
    public static final int PLAYTYPEOFFISHEYES = 1;

    public static final int PLAYFIXTYPEOFWALLINSTALL = 0;
    public static final int PLAYFIXTYPEOFUPSIDEDOWNINSTALL = 1;
    public static final int PLAYFIXTYPEOFPOSITIVEINSTALL = 2;
}
