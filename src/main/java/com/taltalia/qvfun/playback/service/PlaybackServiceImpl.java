package com.taltalia.qvfun.playback.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.core.export.service.PlaybackService;
import com.taltalia.qvfun.playback.view.PlaybackActivity;

/**
 * The playback module's service (RouterService.mPlayback): opens the playback screen with the
 * caller's extras (device uid, channel, and for an alarm clip the records to play).
 */
@Route(path = RouterPath.Playback.S_PLAYBACK)
public class PlaybackServiceImpl implements PlaybackService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void startPlaybackActivity(Context context, Intent intent) {
        intent.setClass(context, PlaybackActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
