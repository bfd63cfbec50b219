/*
 * Process-wide publish/subscribe hub: callers get the single eager instance, register ObjCallback
 * implementations, and any code calling notifyObj sends an ObjType event with an optional payload
 * to every registered callback, synchronously on the calling thread.
 */
package com.draletix.tech.wfit.observer;

import java.util.HashSet;

import npBase.BaseCommon.util.log.LogUtil;

/**
 * 观察者模式
 */
public class ObjObserver {

    private static final ObjObserver ourInstance = new ObjObserver();
    /**
     * The set makes registration idempotent per equals/hashCode; notification order follows
     * HashSet iteration, so it is unspecified.
     */
    private HashSet<ObjCallback> objCallbacks = new HashSet<>();

    public static ObjObserver getInstance() {
        return ourInstance;
    }

    private ObjObserver() {

    }

    public void registerCallback(ObjCallback objCallback) {
        if (!objCallbacks.contains(objCallback)) {
            objCallbacks.add(objCallback);
        }
    }

    public void unRegisterCallback(ObjCallback objCallback) {
        if (objCallbacks.contains(objCallback)) {
            objCallbacks.remove(objCallback);
        }
    }

    /**
     * 通知Obj变化
     */
    public void notifyObj(ObjType type, Object obj) {
        for (ObjCallback objCallback : objCallbacks) objCallback.onObserver(type, obj);
    }

    public void notifyObj(ObjType type) {
        LogUtil.e("notifyObj====>" + type);
        notifyObj(type, null);
    }

    public interface ObjCallback {
        public void onObserver(ObjType type, Object obj);
    }
}
