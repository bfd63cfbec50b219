/*
 * A process-wide singleton that passes step-goal changes to listeners held in a HashSet. A
 * listener registered twice is called once, and call order is unspecified. The set is not
 * synchronized.
 */
package com.draletix.tech.wfit.observerModule;

import java.util.HashSet;

/**
 * 步数目标变化
 */
public class TargetChangeHelper {

    private static final TargetChangeHelper ourInstance = new TargetChangeHelper();
    private HashSet<TargetChangeListener> targetChangeListenerHashSet = new HashSet<>();

    public static TargetChangeHelper getInstance() {
        return ourInstance;
    }

    private TargetChangeHelper() {

    }

    public void registerListener(TargetChangeListener targetChangeListener) {
        targetChangeListenerHashSet.add(targetChangeListener);
    }

    public void unRegisterListener(TargetChangeListener targetChangeListener) {
        targetChangeListenerHashSet.remove(targetChangeListener);
    }

    /**
     * Passes the new goal, e.g. "10000", to every registered listener.
     */
    public void notifyTargetChange(String goalStep) {
        // A listener must not register or unregister from inside onTargetChange, because changing
        // the set during this loop makes its iterator throw ConcurrentModificationException.
        for (TargetChangeListener listener : targetChangeListenerHashSet) {
            listener.onTargetChange(goalStep);
        }
    }

    public interface TargetChangeListener {
        public void onTargetChange(String goalStep);
    }
}
