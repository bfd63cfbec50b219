/*
 * Serializable holder for a single agreement flag, which starts false until setAgree changes it.
 */
package com.draletix.tech.wfit.sharedpreferences.entity;

import java.io.Serializable;

public class AgreeEntity implements Serializable {

    private boolean isAgree= false;

    public boolean isAgree() {
        return isAgree;
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }
}
