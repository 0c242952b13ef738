/*
 * Binds a ChannelListLayout inside a view stub to a device and a channel tap listener. Both are
 * stored, so they can be applied whether they arrive before or after inflation. initData reapplies
 * the stored listener and device once the layout is found, and it refreshes the grid only when the
 * device info was actually pushed to it.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.preview.view.ChannelListLayout;
import com.taltalia.qvfun.publico.base.BaseViewStubController;
import com.taltalia.qvfun.publico.entity.Device;

public class PreviewChannelController extends BaseViewStubController {
    ChannelListLayout cllChannel;

    private ChannelListLayout.CustomViewListener channelCustomViewListener;
    private Device device;

    public PreviewChannelController(ViewStub viewStub) {
        super(viewStub);
    }

    public void cllUpdate(){
        if(cllChannel != null){
            cllChannel.update();
        }
    }

    @Override
    public View getClickView(int viewId) {
        // No view in this stub is exposed for click handling; taps go through the channel listener
        // instead.
        return null;
    }

    @Override
    public void initData() {
        setChannelCustomViewListener(channelCustomViewListener);
        boolean success = setCllChannelInfo(device);
        if(success) cllUpdate();
    }

    @Override
    public void onInflate(View inflated) {
        cllChannel = inflated.findViewById(R.id.cll_channel);
    }

    public void setChannelCustomViewListener(ChannelListLayout.CustomViewListener channelCustomViewListener) {
        // A null listener is ignored, so an existing listener cannot be cleared through this call.
        if(channelCustomViewListener == null) return;
        this.channelCustomViewListener = channelCustomViewListener;
        if(cllChannel != null){
            cllChannel.setCustomViewListener(channelCustomViewListener);
        }
    }

    /**
     * Returns true only when the device is non-null and the layout is already inflated; a non-null
     * device is stored either way for initData.
     */
    public boolean setCllChannelInfo(Device device) {
        if(device == null) return false;
        this.device = device;
        if(cllChannel != null){
            cllChannel.setChannelInfo(device);
            return true;
        }
        return false;
    }
}
