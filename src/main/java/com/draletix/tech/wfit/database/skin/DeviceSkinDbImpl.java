/*
 * Stores and looks up device skin records through LiteOrm, and fetches the ORM from DbCfgUtil on
 * each call instead of holding it. A skin is found by its model and type.
 */
package com.draletix.tech.wfit.database.skin;

import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.draletix.tech.wfit.database.DbCfgUtil;

import java.util.List;

public class DeviceSkinDbImpl {

    private static final DeviceSkinDbImpl ourInstance = new DeviceSkinDbImpl();

    public static DeviceSkinDbImpl getInstance() {
        return ourInstance;
    }

    private DeviceSkinDbImpl() {
    }

    public void save(List<DeviceSkinEntity> deviceSkinEntities) {
        // The list is saved as given, so unlike the single save, no item is checked for an
        // imageId.
        if (deviceSkinEntities == null || deviceSkinEntities.size() < 1) return;
        LiteOrm liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
        liteOrm.save(deviceSkinEntities);
    }

    public void save(DeviceSkinEntity deviceSkinEntity) {
        // A null entity, or one without an imageId, is ignored without error.
        if (deviceSkinEntity == null || TextUtils.isEmpty(deviceSkinEntity.getImageId())) return;
        LiteOrm liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
        liteOrm.save(deviceSkinEntity);
    }

    public DeviceSkinEntity queryByNameAndType(String model, int skinType) {
        LiteOrm liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
        QueryBuilder builder = QueryBuilder.create(DeviceSkinEntity.class).where("model=? and type=?", model, skinType);
        List<DeviceSkinEntity> list = liteOrm.query(builder);
        // Returns the first match in whatever order the query yields, or null when there is none.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
}
