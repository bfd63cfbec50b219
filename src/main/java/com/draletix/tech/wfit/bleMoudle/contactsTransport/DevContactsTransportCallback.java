/*
 * Listener for a contact transfer: when it starts, the index of each contact sent, and when it
 * ends.
 */
package com.draletix.tech.wfit.bleMoudle.contactsTransport;

public interface DevContactsTransportCallback {
    void onReady();
    void onProgress(int index);
    void onFinish();
}
