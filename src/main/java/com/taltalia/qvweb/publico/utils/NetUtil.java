/*
 * Registers a system callback for networks with internet capability and passes each gain or loss
 * to the caller's CallBack as true or false.
 */
package com.taltalia.qvweb.publico.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

/**
 * Reports when the device gains or loses its internet connection.
 */
public class NetUtil {
    public interface CallBack {
        void isAvailable(boolean available);
    }

    public static void bindNetState(Context context, CallBack callBack) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service this returns quietly, and callBack is never called.
        if (manager == null) {
            return;
        }
        NetworkRequest request = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
        // Each call registers another callback; no handle is returned, so this method gives no way
        // to unregister it.
        manager.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                callBack.isAvailable(true);
            }

            @Override
            public void onLost(Network network) {
                // Fires for each network separately, so losing one network reports false even
                // while another is still connected.
                callBack.isAvailable(false);
            }
        });
    }
}
