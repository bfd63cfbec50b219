/*
 * Turns band packets into DevMeasureBean objects, relays them to every registered callback and
 * writes finished or historical readings to the per-kind tables through saveMeasure. The live path
 * shares one pending reading: a start packet clears it, each reading replaces it and the end
 * packet stores and reports it, so start, readings and end must come in that order for one kind.
 * History packets skip the callbacks and save each non-zero value with the time built from the
 * packet.
 */
package com.draletix.tech.wfit.bleMoudle.measure;

import com.draletix.tech.wfit.bleMoudle.bean.DevFunctionInfoBean;
import com.draletix.tech.wfit.database.blood.BloodDataTable;
import com.draletix.tech.wfit.database.blood.BloodServiceImpl;
import com.draletix.tech.wfit.database.hr.HrDataTable;
import com.draletix.tech.wfit.database.hr.HrServiceImpl;
import com.draletix.tech.wfit.database.ox.OxDataTable;
import com.draletix.tech.wfit.database.ox.OxServiceImpl;
import com.draletix.tech.wfit.database.temp.TempDataTable;
import com.draletix.tech.wfit.database.temp.TempServiceImpl;
import com.draletix.tech.wfit.utils.UserUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import npBase.BaseCommon.util.common.DateTimeUtils;

import npLog.nopointer.core.NpLog;

import npble.nopointer.util.BleUtil;

/**
 * Spot measurements and measure history of the band.
 * <p>
 * Live: 0xE0 [kind, 1 started / 0 ended], 0xE1 [kind, value, value2] (HR bpm, SpO2 %, blood
 * pressure high and low), 0xEA [1 started / 0 ended] and 0xEB [temperature in 0.1 C, 2 bytes] for
 * the temperature; 0x97 [hr, SpO2, high, low, temperature 2 bytes] is the band's current values.
 * When a measurement ends its last reading is stored in the history.
 * <p>
 * History: 0x96 [yy, mm, dd] then 6-byte records [hour, minute, hr, SpO2, high, low] (0 = not
 * measured), 0x9A [yy, mm, dd] then 4-byte records [hour, minute, temperature 2 bytes].
 */
public class DevMeasureUtil {

    /**
     * Single shared instance, so every packet handler sees the same callback list and pending
     * reading.
     */
    private static final DevMeasureUtil instance = new DevMeasureUtil();

    /**
     * Copy-on-write, so a callback that registers another during a loop does not break it; the
     * loop keeps its old snapshot.
     */
    private final List<DevMeasureCallback> callbackList = new CopyOnWriteArrayList<>();
    private final SimpleDateFormat dateTimeSmp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The last reading of the measurement in progress, null when none came yet.
     */
    private DevMeasureBean lastMeasureBean = null;

    private DevMeasureUtil() {
    }

    public static DevMeasureUtil getInstance() {
        return instance;
    }

    /**
     * Registering the same callback again is ignored, so it is never called twice per event.
     */
    public void registerCallback(DevMeasureCallback callback) {
        if (!callbackList.contains(callback)) {
            callbackList.add(callback);
        }
    }

    //region live
    public void getMeasureState(byte[] data) {
        // Byte 1 is the kind and byte 2 the state; only 1 means started, any other value counts as
        // ended.
        onMeasureState(MeasureType.fromType(BleUtil.byte2IntLR(data[1])), BleUtil.byte2IntLR(data[2]) == 1);
    }

    public void getTempMeasureState(byte[] data) {
        onMeasureState(MeasureType.TEMP, BleUtil.byte2IntLR(data[1]) == 1);
    }

    private void onMeasureState(MeasureType type, boolean isStart) {
        // With a null kind the packet is dropped and the pending reading is left as it was.
        if (type == null) return;
        if (isStart) {
            // Clearing on start keeps a reading left from an earlier, unfinished measurement from
            // being saved when this one ends.
            lastMeasureBean = null;
            for (DevMeasureCallback callback : callbackList) {
                callback.onStartMeasure(type);
            }
            return;
        }
        // The reading is taken and cleared before any callback runs, so a second end packet finds
        // nothing and stores nothing twice.
        DevMeasureBean result = lastMeasureBean;
        lastMeasureBean = null;
        for (DevMeasureCallback callback : callbackList) {
            callback.onStopMeasure(type);
        }
        // Saved only if the last reading is of the kind that ended: an HR reading followed by a
        // blood-pressure end stores nothing. The row gets the phone's current time.
        if (result != null && result.getMeasureType() == type) {
            saveMeasure(result, new Date());
            for (DevMeasureCallback callback : callbackList) {
                callback.onMeasureResult(result);
            }
        }
    }

    public void getRealMeasureEntity(byte[] data) {
        DevMeasureBean bean = new DevMeasureBean();
        // Kinds other than HR, SpO2 and blood pressure return before onMeasuring, so they never
        // replace the pending reading.
        MeasureType type = MeasureType.fromType(BleUtil.byte2IntLR(data[1]));
        bean.setMeasureType(type);
        if (type == MeasureType.HR) {
            bean.setIntHr(BleUtil.byte2IntLR(data[2]));
        } else if (type == MeasureType.OX) {
            bean.setIntOx(BleUtil.byte2IntLR(data[2]));
        } else if (type == MeasureType.BLOOD) {
            bean.setIntBpH(BleUtil.byte2IntLR(data[2]));
            bean.setIntBpL(BleUtil.byte2IntLR(data[3]));
        } else {
            return;
        }
        onMeasuring(bean);
    }

    public void getRealMeasureTempEntity(byte[] data) {
        DevMeasureBean bean = new DevMeasureBean();
        bean.setMeasureType(MeasureType.TEMP);
        // The two bytes hold tenths of a degree: a value of 365 becomes 36.5.
        bean.setTemp(BleUtil.byte2IntLR(data[1], data[2]) / 10f);
        onMeasuring(bean);
    }

    private void onMeasuring(DevMeasureBean bean) {
        lastMeasureBean = bean;
        for (DevMeasureCallback callback : callbackList) {
            callback.onMeasuring(bean);
        }
    }

    public void receiveShowData(byte[] data) {
        DevMeasureBean bean = new DevMeasureBean();
        // The type stays null, the pending reading is untouched and nothing is saved; the values
        // only go to onMeasureResult.
        bean.setIntHr(BleUtil.byte2IntLR(data[1]));
        bean.setIntOx(BleUtil.byte2IntLR(data[2]));
        bean.setIntBpH(BleUtil.byte2IntLR(data[3]));
        bean.setIntBpL(BleUtil.byte2IntLR(data[4]));
        bean.setTemp(BleUtil.byte2IntLR(data[5], data[6]) / 10f);
        NpLog.eAndSave("设备当前的测量值:" + bean);
        for (DevMeasureCallback callback : callbackList) {
            callback.onMeasureResult(bean);
        }
    }
    //endregion

    //region history
    public void receiveHistoryData(byte[] data) {
        // When bytes 1 and 2 together read 0xFFFF the packet is dropped and nothing is stored.
        if (BleUtil.byte2IntLR(data[1], data[2]) == 0xffff) {
            return;
        }
        // Records start after the command byte and three date bytes, and a tail shorter than six
        // bytes is skipped: a 16-byte packet gives records at 4 and 10.
        for (int i = 4; i + 6 <= data.length; i += 6) {
            Date date = getRecordDate(data, i);
            DevMeasureBean bean = new DevMeasureBean();
            bean.setIntHr(BleUtil.byte2IntLR(data[i + 2]));
            bean.setIntOx(BleUtil.byte2IntLR(data[i + 3]));
            bean.setIntBpH(BleUtil.byte2IntLR(data[i + 4]));
            bean.setIntBpL(BleUtil.byte2IntLR(data[i + 5]));
            // One bean serves all three kinds; only its type changes between saves and saveMeasure
            // reads just that kind's fields, so one record can give up to three rows.
            if (bean.getIntHr() > 0) {
                bean.setMeasureType(MeasureType.HR);
                saveMeasure(bean, date);
            }
            if (bean.getIntOx() > 0) {
                bean.setMeasureType(MeasureType.OX);
                saveMeasure(bean, date);
            }
            // Blood pressure is kept only when both high and low are above zero.
            if (bean.getIntBpH() > 0 && bean.getIntBpL() > 0) {
                bean.setMeasureType(MeasureType.BLOOD);
                saveMeasure(bean, date);
            }
        }
    }

    public void receiveTempHistoryData(byte[] data) {
        // Same walk as the 0x96 loop with 4-byte records; a temperature of 0 is skipped.
        for (int i = 4; i + 4 <= data.length; i += 4) {
            int value = BleUtil.byte2IntLR(data[i + 2], data[i + 3]);
            if (value > 0) {
                DevMeasureBean bean = new DevMeasureBean();
                bean.setMeasureType(MeasureType.TEMP);
                bean.setTemp(value / 10f);
                saveMeasure(bean, getRecordDate(data, i));
            }
        }
    }

    /**
     * The date of bytes 1-3 with the hour and minute of the record at index.
     */
    private Date getRecordDate(byte[] data, int index) {
        // If parsing fails the epoch start is returned and the reading is still saved with that
        // time.
        Date date = new Date(0);
        try {
            // Year is the byte plus 2000, the other fields are padded to two digits and seconds
            // are always 00, so readings in one minute get the same time.
            date = dateTimeSmp.parse(String.format("%d-%02d-%02d %02d:%02d:00",
                    BleUtil.byte2IntLR(data[1]) + 2000, BleUtil.byte2IntLR(data[2]), BleUtil.byte2IntLR(data[3]),
                    BleUtil.byte2IntLR(data[index]), BleUtil.byte2IntLR(data[index + 1])));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    private void saveMeasure(DevMeasureBean bean, Date date) {
        String uid = UserUtil.getUid();
        String dateTimeStr = dateTimeSmp.format(date);
        long second = date.getTime() / 1000;
        // The id joins the formatted time with the uid, so two rows of one user at the same second
        // share it.
        String dataId = dateTimeStr + "_" + uid;
        // Each kind goes to its own table with the value as a string, e.g. a temperature of 36.5
        // is stored as "36.5", and every row starts with sync false.
        switch (bean.getMeasureType()) {
            case HR:
                HrDataTable hr = new HrDataTable();
                hr.setNumber(String.valueOf(bean.getIntHr()));
                hr.setUid(uid);
                hr.setDateTimeStr(dateTimeStr);
                hr.setDate(second);
                hr.setDataId(dataId);
                hr.setSync(false);
                HrServiceImpl.getInstance().saveData(hr);
                break;
            case OX:
                OxDataTable ox = new OxDataTable();
                ox.setNumber(String.valueOf(bean.getIntOx()));
                ox.setUid(uid);
                ox.setDateTimeStr(dateTimeStr);
                ox.setDate(second);
                ox.setDataId(dataId);
                ox.setSync(false);
                OxServiceImpl.getInstance().saveData(ox);
                break;
            case BLOOD:
                BloodDataTable blood = new BloodDataTable();
                blood.setBpH(String.valueOf(bean.getIntBpH()));
                blood.setBpL(String.valueOf(bean.getIntBpL()));
                blood.setUid(uid);
                blood.setDateTimeStr(dateTimeStr);
                blood.setDate(second);
                blood.setDataId(dataId);
                blood.setSync(false);
                BloodServiceImpl.getInstance().saveData(blood);
                break;
            case TEMP:
                TempDataTable temp = new TempDataTable();
                temp.setNumber(String.valueOf(bean.getTemp()));
                temp.setUid(uid);
                temp.setDateTimeStr(dateTimeStr);
                temp.setDate(second);
                temp.setDataId(dataId);
                temp.setSync(false);
                TempServiceImpl.getInstance().saveData(temp);
                break;
        }
    }
    //endregion

    //region days to request
    /**
     * Days of HR / SpO2 / blood pressure history to request: 3 with nothing stored, else the days
     * since the oldest of the last stored readings of the supported kinds, 1 to 3.
     */
    public int needQueryDayDataCount(DevFunctionInfoBean devFunctionInfoBean) {
        String uid = UserUtil.getUid();
        // Starting at 0 means a band supporting none of the three kinds asks for no days; the
        // maximum lets the kind that lags most decide, e.g. HR giving 1 and SpO2 never stored (3)
        // give 3.
        int days = 0;
        if (devFunctionInfoBean.isSupportHr()) {
            HrDataTable last = HrServiceImpl.getInstance().findLast(uid);
            days = Math.max(days, dayCount(last == null ? 0 : last.getDate()));
        }
        if (devFunctionInfoBean.isSupportOx()) {
            OxDataTable last = OxServiceImpl.getInstance().findLast(uid);
            days = Math.max(days, dayCount(last == null ? 0 : last.getDate()));
        }
        if (devFunctionInfoBean.isSupportBlood()) {
            BloodDataTable last = BloodServiceImpl.getInstance().findLast(uid);
            days = Math.max(days, dayCount(last == null ? 0 : last.getDate()));
        }
        return days;
    }

    public int needQueryDayDataCountForTemp(DevFunctionInfoBean devFunctionInfoBean) {
        // Temperature is counted apart from the other kinds and asks for 0 days when the band has
        // no temperature function.
        if (!devFunctionInfoBean.isSupportTemp()) {
            return 0;
        }
        TempDataTable last = TempServiceImpl.getInstance().findLast(UserUtil.getUid());
        return dayCount(last == null ? 0 : last.getDate());
    }

    /**
     * @param lastSecond the last stored reading, 0 for none
     */
    private int dayCount(long lastSecond) {
        // No stored row asks for the full 3 days.
        if (lastSecond == 0) {
            return 3;
        }
        // The gap is capped at 3 and a gap of 0 is raised to 1, so at least one day is asked for;
        // a gap of 5 becomes 3.
        int days = DateTimeUtils.daysBetween(new Date(), new Date(lastSecond * 1000L));
        if (days > 3) {
            days = 3;
        }
        if (days == 0) {
            days = 1;
        }
        return days;
    }
    //endregion
}
