package com.taltalia.qvweb.userauth;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvweb.userauth.bean.response.DeviceListResp;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.List;
import java.util.Set;

import org.simpleframework.xml.core.Persister;

/**
 * Parses user-auth XML replies outside the typed task path.
 */
public class QvAuthXmlParsing {
    private static final ThreadLocal<Persister> persister = ThreadLocal.withInitial(Persister::new);

    /**
     * Just the header of a reply; null when it is not a user-auth reply.
     */
    public static UserAuthComResp getCommonResp(String xml) {
        try {
            return persister.get().read(UserAuthComResp.class, xml, false);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return null;
        }
    }

    /**
     * Adds the devices of one get-device-list page to devices, and the ids of the account's own
     * (not shared) ones to nonShareUids. Returns the number of pages, or -1 when the reply does
     * not parse.
     */
    public static int getDeviceList(String xml, List<QvDevice> devices, Set<String> nonShareUids) {
        DeviceListResp resp;
        try {
            resp = persister.get().read(DeviceListResp.class, xml, false);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return -1;
        }
        for (QvDevice device : QvDeviceHelper.getInstance().getDeviceList(resp)) {
            devices.add(device);
            if (!device.isShareDevice()) {
                nonShareUids.add(device.getUmid());
            }
        }
        return resp.getContent() == null ? 0 : resp.getContent().getTotalPage();
    }
}
