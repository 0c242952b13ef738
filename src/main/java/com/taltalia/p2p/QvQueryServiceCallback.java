package com.taltalia.p2p;

import com.taltalia.qvplayer.publico.entity.QvServerInfo;

/**
 * Answer of QvP2PManager.queryServiceAddress(mask, group, callback); null when the query failed.
 */
public interface QvQueryServiceCallback {
    void onQuery(QvServerInfo[] infos);
}
