package com.draletix.tech.wfit.bleMoudle.sleep;

import android.text.TextUtils;

import com.draletix.tech.wfit.database.sleep.SleepDataTable;
import com.draletix.tech.wfit.database.sleep.SleepServiceImpl;
import com.draletix.tech.wfit.utils.UserUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import npBase.BaseCommon.util.common.DateTimeUtils;

import npLog.nopointer.core.NpLog;

import npble.nopointer.util.BleUtil;

/**
 * Sleep history of one night. A 0x95 packet carries 4-byte segments after byte 0: start hour,
 * start minute, kind (0 awake, 1 light, 2 deep), length in minutes. Bytes 1-2 = 0xFFFF end the
 * night. The night is stored under the requested day; segments starting at 12:00 or later belong
 * to the evening before it.
 */
public class DevSleepUtil {

    private static final DevSleepUtil instance = new DevSleepUtil();
    /**
     * One segment: hour, minute, kind, minutes.
     */
    private static final int segmentLen = 4;

    private SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Segments of the night being received, as hex, without the packets' first byte.
     */
    private StringBuilder segmentHex = new StringBuilder();

    private DevSleepUtil() {
    }

    public static DevSleepUtil getInstance() {
        return instance;
    }

    /**
     * @param dayOffset the day of the request, 0 today, -1 yesterday...
     */
    public synchronized void receiveData(byte[] data, int dayOffset) throws ParseException {
        if (BleUtil.byte2IntLR(data[1], data[2]) != 0xffff) {
            for (int i = 1; i + segmentLen <= data.length; i += segmentLen) {
                // Zero-length segments are padding.
                if (BleUtil.byte2IntLR(data[i + 3]) > 0) {
                    segmentHex.append(BleUtil.byte2HexStr(new byte[]{data[i], data[i + 1], data[i + 2], data[i + 3]}));
                }
            }
            return;
        }
        if (segmentHex.length() == 0) {
            NpLog.eAndSave("这一天没有睡眠数据");
            return;
        }
        Date day = DateTimeUtils.getTheDayAfterDate(new Date(), dayOffset);
        String dateStr = yyyyMMddSmp.format(day);
        // A 4-byte head (0x95, year - 2000, month, day) keeps the date inside the stored hex.
        String[] ymd = dateStr.split("-");
        String head = BleUtil.byte2HexStr(new byte[]{(byte) 0x95, (byte) (Integer.valueOf(ymd[0]) - 2000),
                (byte) (int) Integer.valueOf(ymd[1]), (byte) (int) Integer.valueOf(ymd[2])});
        String bleHexStr = head + segmentHex.toString();
        segmentHex.setLength(0);

        int totalDeep = 0;
        int totalLight = 0;
        int totalAwake = 0;
        for (DevMinuteSleepBean bean : getMinuteSleepDataList(bleHexStr)) {
            if (bean.getSleepType() == 2) {
                totalDeep += bean.getDuration();
            } else if (bean.getSleepType() == 1) {
                totalLight += bean.getDuration();
            } else {
                totalAwake += bean.getDuration();
            }
        }
        SleepDataTable sleepDataTable = new SleepDataTable();
        sleepDataTable.setUid(UserUtil.getUid());
        sleepDataTable.setDateStr(dateStr);
        sleepDataTable.setDate(yyyyMMddSmp.parse(dateStr).getTime() / 1000);
        sleepDataTable.setBleHexStr(bleHexStr);
        sleepDataTable.setTotalDeep(totalDeep);
        sleepDataTable.setTotalLight(totalLight);
        sleepDataTable.setTotalAwake(totalAwake);
        sleepDataTable.setSync(false);
        NpLog.eAndSave("debug===睡眠数据:" + sleepDataTable);
        SleepServiceImpl.getInstance().saveDaySleepEntity(sleepDataTable);
    }

    /**
     * Decodes a stored bleHexStr (8 hex chars of head, then 8 per segment) into segments.
     */
    public static List<DevMinuteSleepBean> getMinuteSleepDataList(String bleHexStr) {
        List<DevMinuteSleepBean> result = new ArrayList<>();
        if (TextUtils.isEmpty(bleHexStr) || bleHexStr.length() < 8 || bleHexStr.length() % 8 != 0) {
            NpLog.eAndSave("睡眠数据不符合格式！！！");
            return result;
        }
        byte[] data = BleUtil.hexStr2Byte(bleHexStr);
        String dateStr = String.format("%d-%02d-%02d", BleUtil.byte2IntLR(data[1]) + 2000,
                BleUtil.byte2IntLR(data[2]), BleUtil.byte2IntLR(data[3]));
        long dayStart;
        try {
            dayStart = new SimpleDateFormat("yyyy-MM-dd").parse(dateStr).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return result;
        }
        for (int i = 4; i + segmentLen <= data.length; i += segmentLen) {
            int hour = BleUtil.byte2IntLR(data[i]);
            int minute = BleUtil.byte2IntLR(data[i + 1]);
            long start = dayStart + hour * 3600L + minute * 60L;
            if (hour >= 12) {
                start -= 24 * 3600L;
            }
            DevMinuteSleepBean bean = new DevMinuteSleepBean();
            bean.setDateStr(dateStr);
            bean.setStartTime(start);
            bean.setSleepType(BleUtil.byte2IntLR(data[i + 2]));
            bean.setDuration(BleUtil.byte2IntLR(data[i + 3]));
            result.add(bean);
        }
        return result;
    }

    /**
     * Days to request: 3 with nothing stored, else the days since the last stored night, 1 to 3.
     */
    public int needQueryDayDataCount() {
        SleepDataTable last = SleepServiceImpl.getInstance().findLast(UserUtil.getUid());
        if (last == null) {
            return 3;
        }
        int days = DateTimeUtils.daysBetween(new Date(), new Date(last.getDate() * 1000L));
        if (days > 3) {
            days = 3;
        }
        if (days == 0) {
            days = 1;
        }
        return days;
    }
}
