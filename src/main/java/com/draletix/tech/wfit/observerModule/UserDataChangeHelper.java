/*
 * Singleton that keeps a set of DataChangeListener objects and, when notifyUserChange is called,
 * hands each one the given UserEntity synchronously on the caller's thread; registering the same
 * listener twice keeps one entry, and notification order is unspecified.
 */
package com.draletix.tech.wfit.observerModule;

import com.draletix.tech.wfit.netModule.entity.user.UserEntity;

import java.util.HashSet;

/**
 * 用户数据变化
 */
public class UserDataChangeHelper {

    private static final UserDataChangeHelper ourInstance = new UserDataChangeHelper();
    private HashSet<DataChangeListener> dataChangeListenerHashSet = new HashSet<>();

    public static UserDataChangeHelper getInstance() {
        return ourInstance;
    }

    private UserDataChangeHelper() {

    }

    public void registerListener(DataChangeListener dataChangeListener) {
        if (!dataChangeListenerHashSet.contains(dataChangeListener)) {
            dataChangeListenerHashSet.add(dataChangeListener);
        }
    }

    public void unRegisterListener(DataChangeListener dataChangeListener) {
        if (dataChangeListenerHashSet.contains(dataChangeListener)) {
            dataChangeListenerHashSet.remove(dataChangeListener);
        }
    }

    public void notifyUserChange(UserEntity userEntity) {
        // A listener that registers or unregisters from inside onCurrentUser changes the set
        // during this loop, and the HashSet iterator then throws ConcurrentModificationException.
        for (DataChangeListener listener : dataChangeListenerHashSet) {
            listener.onCurrentUser(userEntity);
        }
    }

    public interface DataChangeListener {
        public void onCurrentUser(UserEntity userEntity);
    }
}
