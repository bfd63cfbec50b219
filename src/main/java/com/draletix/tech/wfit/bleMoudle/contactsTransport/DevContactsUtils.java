/*
 * Sends a list of ContactBean records to the connected device one contact at a time through the
 * shared NpBleManager. A caller sets the list and an optional callback, then calls start(), which
 * raises the manager's contact-sync flag and sends contact 0 at once. Each later contact goes out
 * only when next() or withNext() is called. transportIndex holds the next contact to send.
 * Reaching totalContactsCount clears the transport flag, lowers the manager flag and fires
 * onFinish().
 */
package com.draletix.tech.wfit.bleMoudle.contactsTransport;

import com.chezi008.libcontacts.bean.ContactBean;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataBaleUtils;

import java.util.List;

import npLog.nopointer.core.NpLog;

public class DevContactsUtils {

    /**
     * Single eager instance, so every caller shares the list, index and flags below, and start()
     * refuses a second transfer while one runs.
     */
    private static DevContactsUtils instance = new DevContactsUtils();
    private NpBleManager npBleManager = NpBleManager.getInstance();
    //传输数据
    private List<ContactBean> contactBeanList = null;
    //指针
    private int transportIndex = 0;
    //总数量
    private long totalContactsCount;
    //是否正在传输中
    private boolean isTransportIng = false;

    /**
     * Optional listener; while it is null, the onReady, onProgress and onFinish notifications are
     * skipped.
     */
    private DevContactsTransportCallback transportCallback = null;

    private DevContactsUtils() {
    }

    public static DevContactsUtils getInstance() {
        return instance;
    }

    /**
     * 获取当前联系人数据
     *
     */
    public List<ContactBean> getContactBeanList() {
        return contactBeanList;
    }

    public void setContactBeanList(List<ContactBean> contactBeanList) {
        this.contactBeanList = contactBeanList;
    }

    /**
     * 准备联系人列表
     *
     */
    private void prepare() {
        if (contactBeanList == null) {
            NpLog.e("当前没有传输联系人，contactBeanList=null");
            return;
        }
        onReady();
    }

    private void onReady() {
        // The size is read once per start. Items added to the list later are not sent, and a list
        // that shrinks makes get() throw an IndexOutOfBoundsException.
        totalContactsCount = contactBeanList.size();
        transportIndex = 0;
        // Contact 0 is sent before the callback's onReady(), so listeners see onProgress(0) first.
        // An empty list instead ends the transfer here, and onFinish() fires before onReady().
        next();
        //回调初始化完成
        if (transportCallback != null) {
            transportCallback.onReady();
        }
    }

    /**
     * Refused while a transfer is running; only stop() or reaching the end clears the flag.
     */
    public void start() {
        if (isTransportIng) {
            NpLog.e("当前正在传输联系人的啊");
            return;
        }
        NpBleManager.getInstance().setSynContactsIng(true);
        isTransportIng = true;
        prepare();
    }

    /**
     * This clears local state and the sync flag on NpBleManager, so message pushes go out again;
     * onFinish() is not called.
     */
    public void stop() {
        isTransportIng = false;
        contactBeanList = null;
        npBleManager.setSynContactsIng(false);
    }


    /**
     * 结束
     */
    private void onFinish() {
        // Both callers clear isTransportIng before calling this, so start() already works again
        // from inside the onFinish callback.
        NpLog.e("加载完成了");
        npBleManager.setSynContactsIng(false);
        //回调加载完成
        if (transportCallback != null) {
            transportCallback.onFinish();
        }
    }

    /**
     * 步进一步
     */
    public void next() {
        // Advances without checking any result. With 3 contacts, onReady sends index 0, two calls
        // send 1 and 2, and the third call finishes.
        if (isTransportIng) {
            if (transportIndex < totalContactsCount) {
                sendContactsData(transportIndex, true);
                transportIndex++;
            } else {
                isTransportIng = false;
                onFinish();
            }
        } else {
            NpLog.eAndSave("当前不是传输模式");
        }
    }


    /**
     * 判断下一步进
     */
    public void withNext(boolean isOk) {
        if (isTransportIng) {
            if (!isOk) {
                // A failed step rewinds 51 contacts before resending, so an index of 120 resumes
                // at 69, and one below 51 at the first contact.
                transportIndex = Math.max(0, transportIndex - 51);
            }
            //如果下次步进小于总数据包
            if (transportIndex < totalContactsCount) {
                sendContactsData(transportIndex, false);
                transportIndex++;
            } else {
                isTransportIng = false;
                onFinish();
            }

        } else {
            NpLog.eAndSave("当前不是传输模式");
        }
    }


    /**
     * 发送联系人数据逻辑
     */
    private void sendContactsData(int idx, boolean isWriteMap) {
        // The contact is turned into a list of packets, each packet is written in order, and then
        // onProgress reports the index just sent, not a count.
        List<byte[]> byteList = DevDataBaleUtils.createContactSingle(idx, contactBeanList.get(idx));
        NpLog.eAndSave("当前传输联系人index====>" + idx);
        if (isWriteMap) {
            for (byte[] bytes : byteList) {
                npBleManager.writeData(bytes);
            }
        } else {
            for (byte[] bytes : byteList) {
                npBleManager.writeData(bytes);
            }
        }
        //进度
        if (transportCallback != null) {
            transportCallback.onProgress(idx);
        }
    }

    public void setTransportCallback(DevContactsTransportCallback transportCallback) {
        this.transportCallback = transportCallback;
    }
}
