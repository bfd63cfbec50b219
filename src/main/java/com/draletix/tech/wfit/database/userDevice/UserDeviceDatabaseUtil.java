package com.draletix.tech.wfit.database.userDevice;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.draletix.tech.wfit.database.DbCfgUtil;

import java.util.List;

/**
 * Singleton storing the band bound by each user, one row per uid. Each call fetches LiteOrm again
 * from DbCfgUtil.
 */
public class UserDeviceDatabaseUtil {

    private static final UserDeviceDatabaseUtil ourInstance = new UserDeviceDatabaseUtil();

    public static UserDeviceDatabaseUtil getInstance() {
        return ourInstance;
    }

    private UserDeviceDatabaseUtil() {
    }

    /**
     * Replaces the band stored for the entity's uid.
     */
    public void saveData(UserDeviceEntity userDeviceEntity) {
        LiteOrm liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
        liteOrm.save(userDeviceEntity);
    }

    public void deleteData(String uid) {
        LiteOrm liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
        liteOrm.delete(WhereBuilder.create(UserDeviceEntity.class).where("uid=?", uid));
    }

    /**
     * Returns null when this uid has no band.
     */
    public UserDeviceEntity getUserDevice(String uid) {
        LiteOrm liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
        List<UserDeviceEntity> list = liteOrm.query(QueryBuilder.create(UserDeviceEntity.class).where("uid=?", uid));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
}
