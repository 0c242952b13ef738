/*
 * Holds per-channel sound-and-light one-key control settings, where each channel pairs a string id
 * with an integer CtrlState wrapper.
 */
package com.taltalia.qvweb.device.entity

class QvDeviceSoundLightControlInfo  {
    var channelList: List<ChannelInfo>? = null

    class ChannelInfo {
        var id: String = ""
        var SoundAndLightOneKeyCtrl: SoundAndLightOneKeyCtrlInfo? = null

        /**
         * The no-arg form leaves id empty and the control null.
         */
        constructor()
        constructor(id: String, info: SoundAndLightOneKeyCtrlInfo?) : this() {
            this.id = id
            SoundAndLightOneKeyCtrl = info
        }
    }

    class SoundAndLightOneKeyCtrlInfo(var CtrlState: Int)
}
