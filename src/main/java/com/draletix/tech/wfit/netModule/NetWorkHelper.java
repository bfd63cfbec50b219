package com.draletix.tech.wfit.netModule;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Watches the connection and tells the registered listeners when the network is lost. Listeners
 * are kept in a set, so registering twice is harmless. The watch starts with the first
 * registration after YCNetCodeParserHelper.init has given a context.
 */
public class NetWorkHelper {

    private static final NetWorkHelper instance = new NetWorkHelper();

    public static NetWorkHelper getInstance() {
        return instance;
    }

    private final Set<OnNetWorkListener> listeners = new HashSet<>();
    private boolean watching = false;

    private NetWorkHelper() {
    }

    public interface OnNetWorkListener {
        void onNetNotAvailable();
    }

    public synchronized void registerListener(OnNetWorkListener listener) {
        listeners.add(listener);
        Context context = YCNetCodeParserHelper.getContext();
        if (!watching && context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onLost(Network network) {
                    notifyNotAvailable();
                }
            });
            watching = true;
        }
    }

    public synchronized void unRegisterListener(OnNetWorkListener listener) {
        listeners.remove(listener);
    }

    private void notifyNotAvailable() {
        List<OnNetWorkListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (OnNetWorkListener listener : copy) {
            listener.onNetNotAvailable();
        }
    }
}
