/*
 * Builds the routing path strings, one nested object per feature module, each path being that
 * object's private GROUP prefix joined to a target name; for example, Main.A_MAIN becomes
 * "/main/MainActivity". Every value is a const val, so the concatenation happens at compile time
 * and the paths can be used as annotation arguments. The S_ constants all end in "Function" and
 * are the paths RouterService looks up to obtain service interfaces; the rest are not referenced
 * there.
 */
package com.taltalia.qvfun.core

object RouterPath {
    object Main {
        /**
         * Each GROUP starts and ends with a slash, so GROUP + name gives a two-segment path whose
         * first segment is the group; being private, it is only combined inside this object.
         */
        private const val GROUP = "/main/"
        /** 主界面 */
        const val A_MAIN = GROUP + "MainActivity"

        /** 主功能 */
        const val S_MAIN = GROUP + "Function"
    }

    object DeviceList {
        private const val GROUP = "/deviceList/"
        /** 设备列表 */
        const val F_DEVICE_LIST = GROUP + "MainDeviceListFragment"
    }

    object Alarm {
        private const val GROUP = "/alarm/"
        /**
         * Resolves to "/alarm/PushCallActivity"; a path must be unique only as a whole, which is
         * why every group can reuse the name "Function".
         */
        const val A_PUSH = GROUP + "PushCallActivity"
        /** 消息列表 */
        const val F_ALARM_LIST = GROUP + "MainMessageListFragment"
        /** 报警 */
        const val S_ALARM = GROUP + "Function"
    }

    object Me {
        private const val GROUP = "/me/"
        const val F_ME = GROUP + "MainMeFragment"
        const val A_TEST_INFO = GROUP + "TestInfoActivity"
        const val A_APP_REPORT = GROUP + "AppReportActivity"
        /** 我的 */
        const val S_ME = GROUP + "Function"
    }

    object Account {
        private const val GROUP = "/account/"
        /**
         * MeSettingActivity sits under "/account/", not "/me/", so routes to it must use
         * Account.A_ME_SETTING.
         */
        const val A_ME_SETTING = GROUP + "MeSettingActivity"
        const val A_LOGIN = GROUP + "LoginActivity"
        const val A_ACCOUNT_CANCELLATION_HINT = GROUP + "AccountCancellationHintActivity"
    }

    object DeviceSetting {
        private const val GROUP = "/deviceSetting/"
        /** 设置 */
        const val S_DEVICE_SETTING = GROUP + "Function"
    }

    object Preview {
        private const val GROUP = "/preview/"
        /** 预览 */
        const val S_PREVIEW = GROUP + "Function"
    }

    object NoLoginShare {
        private const val GROUP = "/noLoginShare/"
        /**
         * Target names such as "ShareDeviceList" carry no Activity suffix, so the suffix is not
         * part of the path rule.
         */
        const val A_SHARE_DEVICE_LIST = GROUP + "ShareDeviceList"
        /** 免登分享 */
        const val S_NO_LOGIN_SHARE = GROUP + "Function"
    }

    object LoginShare {
        private const val GROUP = "/loginShare/"
        const val A_FRIEND_ALL_SHARE_MANAGER = GROUP + "FriendAllShareManager"
        /** 登录分享 */
        const val S_LOGIN_SHARE = GROUP + "Function"
    }

    object DeviceAdd {
        private const val GROUP = "/deviceAdd/"
        const val A_CONNECT_TYPE_SELECT = GROUP + "DeviceAddConnectTypeSelectActivity"
        const val A_SCANNER = GROUP + "ScannerActivity"

        /** 添加设备 */
        const val S_DEVICE_ADD = GROUP + "Function"
    }

    object CommonActivity {
        private const val GROUP = "/commonActivity/"
        const val A_DEVICE_SEARCH_ACTIVITY = GROUP + "DeviceSearchActivity"
        /** 通用界面 */
        const val S_COMMON_ACTIVITY = GROUP + "Function"
    }

    object Playback {
        private const val GROUP = "/playback/"
        /** 回放 */
        const val S_PLAYBACK = GROUP + "Function"
    }

    object LocalFile {
        private const val GROUP = "/localFile/"

        /** 本地文件 */
        const val S_LOCAL_FILE = GROUP + "Function"
        /**
         * Declared after S_LOCAL_FILE; the order has no effect because each value depends only on
         * GROUP.
         */
        const val A_PHOTO_ALBUM = GROUP + "PhotoAlbumActivity"
    }

    object Cloud {
        private const val GROUP = "/cloud/"
        const val A_CLOUD_STORAGE_MANAGE = GROUP + "CloudStorageManageActivity"
        /** 云存储 */
        const val S_CLOUD = GROUP + "Function"
    }

    object CompatLt {
        private const val GROUP = "/compatLt/"
        /**
         * Gives "/compatLt/Function", the path behind RouterService.mCompatLt.
         */
        const val S_COMPAT_LT = GROUP + "Function"
    }


    /** 支付 */
    object Pay {
        private const val GROUP = "/pay/"

        /**
         * Gives "/pay/Function", which RouterService resolves to PayService.
         */
        const val S_PAY = GROUP + "Function"
    }

    object Gt {
        private const val GROUP = "/gt/"

        /** 第三方平台 */
        const val S_GT = GROUP + "Function"
    }
}
