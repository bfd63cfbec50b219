// Stand-in for libcontacts' ContactBean (library not served here): one contact's id, name and
// phone number.
package com.chezi008.libcontacts.bean;

public class ContactBean {

    private String id;
    private String name;
    private String phone;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
