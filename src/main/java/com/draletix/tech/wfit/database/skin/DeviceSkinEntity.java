package com.draletix.tech.wfit.database.skin;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * A dial or device picture from the server, stored as it comes. DeviceSkinDbImpl looks rows up by
 * model (the device name) and type (1 dial, 3 device image); imageId is the key.
 */
public class DeviceSkinEntity implements Serializable {

    @PrimaryKey(AssignType.BY_MYSELF)
    private String imageId;
    private String model;
    private int type;
    private String imageUrl;
    private boolean isEdit;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public String toString() {
        return "DeviceSkinEntity{imageId='" + imageId + '\'' +
                ", model='" + model + '\'' +
                ", type=" + type +
                ", imageUrl='" + imageUrl + '\'' +
                ", isEdit=" + isEdit +
                '}';
    }
}
