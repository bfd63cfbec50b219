// Stand-in for libcontacts' ContactView (library not served here): a list of contacts, one
// "name  phone" row with a check mark each, that the user picks from; getChoostContacts returns
// the checked ones.
package com.chezi008.libcontacts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.chezi008.libcontacts.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;

public class ContactView extends ListView {

    private final List<ContactBean> contacts = new ArrayList<ContactBean>();

    public ContactView(Context context) {
        this(context, null);
    }

    public ContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_MULTIPLE);
    }

    /** Replaces the list; the flag (always true in the app) is taken as "rows can be checked". */
    public void setData(List<ContactBean> data, boolean choosable) {
        contacts.clear();
        contacts.addAll(data);
        List<String> rows = new ArrayList<String>();
        for (ContactBean contact : contacts) {
            rows.add(contact.getName() + "  " + contact.getPhone());
        }
        setChoiceMode(choosable ? CHOICE_MODE_MULTIPLE : CHOICE_MODE_NONE);
        clearChoices();
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_multiple_choice, rows));
    }

    public void allChoose() {
        setAllChecked(true);
    }

    public void allUnChoose() {
        setAllChecked(false);
    }

    private void setAllChecked(boolean checked) {
        for (int i = 0; i < contacts.size(); i++) {
            setItemChecked(i, checked);
        }
    }

    /** The checked contacts, in list order; never null. */
    public List<ContactBean> getChoostContacts() {
        List<ContactBean> chosen = new ArrayList<ContactBean>();
        SparseBooleanArray checked = getCheckedItemPositions();
        for (int i = 0; i < contacts.size(); i++) {
            if (checked != null && checked.get(i)) {
                chosen.add(contacts.get(i));
            }
        }
        return chosen;
    }
}
