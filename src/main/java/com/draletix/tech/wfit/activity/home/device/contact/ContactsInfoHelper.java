/*
 * Reads the phone numbers from the contacts provider in the background and returns them as a list
 * of ContactBean objects. getContactList starts an AsyncQueryHandler query on the phone data
 * table, sorted by the primary sort key. When the query completes, onQueryComplete turns each row
 * into a bean, skipping rows without a name or number and repeats of a number already seen. It
 * then closes the cursor and passes the list to the caller's callback. One shared instance is
 * created lazily.
 */
package com.draletix.tech.wfit.activity.home.device.contact;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.chezi008.libcontacts.bean.ContactBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import npBase.BaseCommon.util.log.LogUtil;

import org.apache.commons.lang.StringUtils;

/**
 * 通讯录帮助类
 */
public class ContactsInfoHelper {

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static ContactsInfoHelper getInstance() {
        if (contactsInfoHelper == null) {
            synchronized (ContactsInfoHelper.class) {
                if (contactsInfoHelper == null) {
                    contactsInfoHelper = new ContactsInfoHelper();
                }
            }
        }
        return contactsInfoHelper;
    }

    private static volatile ContactsInfoHelper contactsInfoHelper;

    /**
     * 读取通讯录列表
     */
    public void getContactList(Context context, final ContactDataSourceCallback callback) {
        ContentResolver resolver = context.getContentResolver();
        ContactAsyncQueryHandler queryHandler = new ContactAsyncQueryHandler(resolver, callback);
        //异步查询用的
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // The order of this array fixes the column indexes read in onQueryComplete (0 contact id,
        // 2 name, 3 number), so reordering it changes what is read.
        String[] projection =
                {
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,//获得联系人的id
                        ContactsContract.CommonDataKinds.Phone._ID,//数据行的id
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,//联系人名称
                        ContactsContract.CommonDataKinds.Phone.NUMBER,//联系人号码
                        ContactsContract.CommonDataKinds.Phone.STARRED,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI,
                        ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY//用来排序的
                };

        // Token 0 and a null cookie are passed, and the null selection returns every phone row.
        // AsyncQueryHandler delivers the result on the thread that created the handler, which must
        // have a Looper.
        queryHandler.startQuery(0
                , null
                , uri
                , projection
                , null
                , null
                , ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc"//最后这个是升序排序
        );
    }

    private static class ContactAsyncQueryHandler extends AsyncQueryHandler {

        private ContactDataSourceCallback mCallback;

        public ContactAsyncQueryHandler(ContentResolver cr, ContactDataSourceCallback callback) {
            super(cr);
            mCallback = callback;
        }

        /**
         * 查询结束的回调函数
         */
        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {

            List<ContactBean> contactsInfoList = new ArrayList<>();

            LogUtil.e("查询通讯录");

            //查询结束后,关闭Cursor
            if (cursor != null && cursor.getCount() > 0) {

                Map<String, ContactBean> contactsInfoMap = new HashMap<>();
                cursor.moveToFirst();           //游标移动到第一项
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String contactId = "" + cursor.getInt(0);
                    String name = cursor.getString(2);
                    String number = cursor.getString(3);
                    // Normalises the number so formatting differences collapse. StringUtils.trim
                    // returns null for null, and inner spaces are then removed, so " 12 34 "
                    // becomes "1234".
                    number = StringUtils.trim(number);
                    if (number != null) {
                        number = number.replace(" ", "");
                    }
                    cursor.getInt(4);
                    cursor.getString(5);
                    // The map keys are normalised numbers. The first row for a number in sort
                    // order wins, and later rows with the same number are skipped even under
                    // another contact.
                    if (!contactsInfoMap.containsKey(number) && name != null && number != null) {
                        ContactBean contactBean = new ContactBean();
                        contactBean.setId(contactId);
                        contactBean.setName(name);
                        contactBean.setPhone(number);
                        contactsInfoList.add(contactBean);
                        contactsInfoMap.put(number, contactBean);
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }

            // The callback always gets a list, which is empty when the cursor is null or has no
            // rows.
            mCallback.onLoaded(contactsInfoList);
        }
    }

    public interface ContactDataSourceCallback {

        void onLoaded(List<ContactBean> contactsInfoList);

        void onDataNotAvailable();
    }
}
