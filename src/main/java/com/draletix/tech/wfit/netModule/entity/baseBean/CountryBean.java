package com.draletix.tech.wfit.netModule.entity.baseBean;

import java.io.Serializable;

/**
 * A country from the server's list, with its English and Chinese names.
 */
public class CountryBean implements Serializable {
    private String en;
    private String zh;

    public String getEn() {
        return en;
    }

    public String getZh() {
        return zh;
    }
}
