/*
 * Turns the device's step packets into stored daily step rows. receiveData buffers 17-byte hourly
 * packets per date in timeStepDataMap, replacing a repeat of the same hour. When a packet with
 * status byte 255 arrives, it sorts each date's hours, works out totals, saves one StepDataTable
 * per date and clears the buffer. getTotalStepEntity handles the live total packet, saving today's
 * row and keeping its step count in totalGlobalStep, which receiveData then prefers for today.
 * getMinuteStepData splits the hex text that receiveData stores back into hour records, and
 * needQueryDayDataCount picks how many days to request.
 */
package com.draletix.tech.wfit.bleMoudle.step;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.draletix.tech.wfit.database.step.StepDataTable;
import com.draletix.tech.wfit.database.step.StepServiceImpl;
import com.draletix.tech.wfit.observer.ObjObserver;
import com.draletix.tech.wfit.observer.ObjType;
import com.draletix.tech.wfit.syncData.SyncDataUtil;
import com.draletix.tech.wfit.utils.UserUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import npBase.BaseCommon.util.common.DateTimeUtils;

import npLog.nopointer.core.NpLog;

import npble.nopointer.util.BleUtil;

public class DevStepUtil {

    private static final DevStepUtil instance = new DevStepUtil();
    private StepServiceImpl stepService = StepServiceImpl.getInstance();
    /**
     * Shared yyyy-MM-dd formatter, used both to test for today and to parse buffered date keys
     * back into epoch seconds.
     */
    private SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * One stored hour record is the 17-byte packet minus its 4-byte header: 1 hour byte + 4 step +
     * 2 calorie + 4 distance + 2 sport-time bytes = 13.
     */
    private static final int hourRecordLen = 13;

    /**
     * Date key ("%d-%02d-%02d") to that date's hourly beans, held until an end packet flushes
     * every entry and clears the map.
     */
    private HashMap<String, List<DevMinuteStepBean>> timeStepDataMap = new HashMap<>();
    private DevStepCallback devStepEntityCallback;
    /**
     * Last live total from getTotalStepEntity. 0 means none is known yet, and receiveData then
     * adopts its own count for today.
     */
    private int totalGlobalStep = 0;

    //region  创建实例
    private DevStepUtil() {
    }

    public static DevStepUtil getInstance() {
        return instance;
    }
    //endregion

    public void setDevTotalStepEntityCallback(DevStepCallback devStepEntityCallback) {
        this.devStepEntityCallback = devStepEntityCallback;
    }

    /**
     * Expects exactly 17 bytes: [1] year minus 2000, [2] month, [3] day, [4] hour or 255, [5-8]
     * steps, [9-10] calorie, [11-14] distance, [15-16] sport time. It is synchronized so that a
     * flush cannot interleave with buffering, and it throws ParseException when a date key fails
     * to parse.
     */
    public synchronized void receiveData(byte[] data) throws ParseException {
        if (null == data) {
            return;
        }
        if (data.length != 17) {
            NpLog.eAndSave("计步分段数据 长度不对 请检查协议");
            return;
        }
        int year = BleUtil.byte2IntLR(data[1]) + 2000;
        int month = BleUtil.byte2IntLR(data[2]);
        int day = BleUtil.byte2IntLR(data[3]);
        int status = BleUtil.byte2IntLR(data[4]);
        List<DevMinuteStepBean> todayHourStepList = null;
        String dateTimeStr = String.format("%d-%02d-%02d", year, month, day);
        // A new list only joins the map through the put below, so that put is needed on every
        // call.
        if (timeStepDataMap.containsKey(dateTimeStr)) {
            todayHourStepList = timeStepDataMap.get(dateTimeStr);
        } else {
            todayHourStepList = new ArrayList<>();
        }
        DevMinuteStepBean hourStepData = getHourStepData(data);
        hourStepData.setDateTimeStr(dateTimeStr);
        // Replacing rather than appending keeps one entry per hour, so a resent hour is not
        // counted twice.
        int dataIndex = getDataIndex(todayHourStepList, hourStepData);
        if (dataIndex == -1) {
            todayHourStepList.add(hourStepData);
        } else {
            todayHourStepList.set(dataIndex, hourStepData);
        }
        timeStepDataMap.put(dateTimeStr, todayHourStepList);
        // The end packet flushes every buffered date, not only its own, and it has already been
        // added to its date's list as hour 255.
        if (status == 255) {//结束数据，可以拼装数据了
            NpLog.eAndSave("结束数据，可以拼装数据了");
            for (Map.Entry<String, List<DevMinuteStepBean>> item : timeStepDataMap.entrySet()) {
                NpLog.eAndSave("循环处理步数数据====>");
                String date = item.getKey();
                List<DevMinuteStepBean> devDayMinuteStepEntityList = item.getValue();
                /***先排序**/
                Collections.sort(devDayMinuteStepEntityList, new Comparator<DevMinuteStepBean>() {
                    @Override
                    public int compare(DevMinuteStepBean o1, DevMinuteStepBean o2) {
                        return o1.getHour() - o2.getHour();
                    }
                });
                NpLog.eAndSave("debug===步数每个小时的分段数据:" + new Gson().toJson(devDayMinuteStepEntityList));
                /**首先处理统计数据**/
                int totalStep = 0;
                int totalCalorieCount = 0;
                int totalDistanceM = 0;
                int totalSportTime = 0;
                // The terminating packet's own bytes 5-14 give its date's totals. Another buffered
                // date has no end packet here, so its totals are the sum of its hours.
                if (date.equals(dateTimeStr)) {
                    totalStep = BleUtil.byte2IntLR(data[5], data[6], data[7], data[8]);
                    totalCalorieCount = BleUtil.byte2IntLR(data[9], data[10]);
                    totalDistanceM = BleUtil.byte2IntLR(data[11], data[12], data[13], data[14]);
                }
                // The text is the first packet's 8-character header followed by 26 characters (13
                // bytes) per packet, e.g. 3 packets give 8 + 78 = 86 characters, which is the 8 +
                // 26n shape getMinuteStepData accepts.
                StringBuilder sb = new StringBuilder();
                if (devDayMinuteStepEntityList != null && devDayMinuteStepEntityList.size() > 0) {
                    sb.append(devDayMinuteStepEntityList.get(0).getBleHexStr().substring(0, 8));//头四个字节日期时间戳
                    for (DevMinuteStepBean stepData : devDayMinuteStepEntityList) {
                        // Sums only over hours 0-47, so the 255 terminator is left out.
                        if (stepData.getHour() >= 0 && stepData.getHour() < 48) {
                            // Sport time is always summed from the hours, even for the terminating
                            // date, whose packet total bytes carry no sport time.
                            totalSportTime += stepData.getSportTime();
                            if (!date.equals(dateTimeStr)) {
                                totalStep += stepData.getStepCount();
                                totalCalorieCount += stepData.getCalorie();
                                totalDistanceM += stepData.getDistanceM();
                            }
                        }
                        sb.append(stepData.getBleHexStr().substring(8));
                    }
                }
                String todayDateTimeStr = yyyyMMddSmp.format(new Date());
                StepDataTable stepHistoryEntity = new StepDataTable();
                stepHistoryEntity.setDistance(totalDistanceM);
                stepHistoryEntity.setCalorie(totalCalorieCount);
                stepHistoryEntity.setSportTime(totalSportTime);
                stepHistoryEntity.setDateStr(date);
                stepHistoryEntity.setUid(UserUtil.getUid());
                // The id joins date and uid, so a date is keyed per user.
                stepHistoryEntity.setDataId(stepHistoryEntity.getDateStr() + "_" + stepHistoryEntity.getUid());
                stepHistoryEntity.setSync(false);
                // Epoch seconds at local midnight of the date key; a bad key throws here, before
                // the buffer clear at the end.
                stepHistoryEntity.setDate(yyyyMMddSmp.parse(date).getTime() / 1000);
                stepHistoryEntity.setBleHexStr(sb.toString());
                // For today, a live total received earlier wins: if getTotalStepEntity reported
                // 5000 and the end packet says 4800, the row stores 5000. With no live total yet,
                // 4800 is stored and cached.
                if (stepHistoryEntity.getDateStr().equals(todayDateTimeStr)) {
                    if (totalGlobalStep == 0) {
                        totalGlobalStep = totalStep;
                    }
                    stepHistoryEntity.setStep(totalGlobalStep);
                } else {
                    stepHistoryEntity.setStep(totalStep);
                }
                NpLog.eAndSave("debug===>步数的统计数据" + stepHistoryEntity.toString());
                /***首先判断，是历史数据还是今日数据*/
                if (stepHistoryEntity.getDateStr().equals(todayDateTimeStr)) {
                    NpLog.eAndSave("是今天的步数数据，回调到设备页面，通知刷新界面");
                    NpLog.eAndSave("通知更新今天的步数历史");
                    //更新数据到数据库
                    stepService.saveData(stepHistoryEntity);
                    SyncDataUtil.getInstance().notifyDataSyncFinish(ObjType.REFRESH_STEP);
                    uploadStepData(stepHistoryEntity);
                    ObjObserver.getInstance().notifyObj(ObjType.REFRESH_STEP_HOUR_DATA);
                } else {//历史数据
                    if (stepHistoryEntity.getStep() > 0) {
                        NpLog.eAndSave("准备上传的非今天步数数据是:" + new Gson().toJson(stepHistoryEntity));
                        stepService.saveData(stepHistoryEntity);
                        uploadStepData(stepHistoryEntity);
                    }
                }
            }
            //清空Buffer
            timeStepDataMap.clear();

        }
    }

    private void uploadStepData(StepDataTable stepHistoryEntity) {

    }

    /**
     * Reads [1] day type, [2-5] steps, [6-7] calorie, [8-11] distance and [12-15] sport time. Only
     * type 1 (today) fills the bean and saves a row; any other type returns an empty bean, though
     * the callback still gets it.
     */
    public DevDayStepBean getTotalStepEntity(byte[] data) {
        DevDayStepBean devStepEntity = new DevDayStepBean();
        int dayType = BleUtil.byte2IntLR(data[1]);
        if (dayType == 1) {//今天的操数据
            long timeMillis = System.currentTimeMillis();
            long dateInt = timeMillis / 1000;
            devStepEntity.setDate(dateInt);
            SimpleDateFormat smpDateTime = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = smpDateTime.format(timeMillis);
            devStepEntity.setDateStr(dateStr);
            int totalStep = BleUtil.byte2IntLR(data[2], data[3], data[4], data[5]);
            devStepEntity.setStep(totalStep);
            int calorie = BleUtil.byte2IntLR(data[6], data[7]);
            devStepEntity.setCalorie(calorie);
            int distanceM = BleUtil.byte2IntLR(data[8], data[9], data[10], data[11]);
            devStepEntity.setDistance(distanceM);
            int singleStepSportTime = BleUtil.byte2IntLR(data[12], data[13], data[14], data[15]);
            // Integer division by 60, e.g. 150 becomes 2.
            devStepEntity.setSportTime(singleStepSportTime / 60);
            // Sets the value that receiveData later uses as today's step count.
            totalGlobalStep = devStepEntity.getStep();
            String currentDateStr = yyyyMMddSmp.format(new Date());
            // Reusing today's existing row keeps fields this method does not set, such as its hex
            // text and sync flag; a new row is made only when none exists.
            StepDataTable stepHistoryEntity = StepServiceImpl.getInstance().findTodayStepData(UserUtil.getUid());
            NpLog.eAndSave("当天历史步数数据==" + new Gson().toJson(stepHistoryEntity));
            if (stepHistoryEntity == null) {
                stepHistoryEntity = new StepDataTable();
            }
            stepHistoryEntity.setDateStr(currentDateStr);
            stepHistoryEntity.setUid(UserUtil.getUid());
            stepHistoryEntity.setDataId(stepHistoryEntity.getDateStr() + "_" + stepHistoryEntity.getUid());
            stepHistoryEntity.setDistance(devStepEntity.getDistance());
            stepHistoryEntity.setCalorie(devStepEntity.getCalorie());
            stepHistoryEntity.setSportTime(devStepEntity.getSportTime());
            stepHistoryEntity.setStep(totalGlobalStep);
            stepHistoryEntity.setDate(dateInt);
            StepServiceImpl.getInstance().saveData(stepHistoryEntity);
            ObjObserver.getInstance().notifyObj(ObjType.REFRESH_STEP);

        }
        if (devStepEntityCallback != null) {
            devStepEntityCallback.onTotalStep(devStepEntity);
        }
        return devStepEntity;
    }

    /**
     * Reads bytes 1-3 and ignores byte 0, so the array needs at least 4 bytes; getMinuteStepData
     * passes the 4-byte header.
     */
    public static String getDate(byte[] data) {
        int year = BleUtil.byte2IntLR(data[1]) + 2000;
        int month = BleUtil.byte2IntLR(data[2]);
        int day = BleUtil.byte2IntLR(data[3]);
        return year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
    }

    /**
     * Three days when no row exists. Otherwise it uses the day gap to the newest row, capped at 3
     * and raised from 0 to 1, e.g. a gap of 5 gives 3, a gap of 2 gives 2 and the same day gives
     * 1.
     */
    public int needQueryDayDataCount() {
        //首先查询最后一次数据的时间
        StepDataTable stepHistoryEntity = stepService.findLast(UserUtil.getUid());
        if (stepHistoryEntity == null) {//表示没有在数据库中，查询三天的数据
            return 3;
        } else {
            //查询当前时间和最后一次数据的时间的时间差
            Date lastQueryDate = new Date(stepHistoryEntity.getDate() * 1000L);
            NpLog.eAndSave("debg===最后一次步数的记录日期是:" + new SimpleDateFormat("yyyy-MM-dd").format(lastQueryDate));
            int days = DateTimeUtils.daysBetween(new Date(), lastQueryDate);
            NpLog.eAndSave("debug==两个日期相差多少天===>" + days);
            if (days > 3) {
                days = 3;
            }
            if (days == 0) {
                days = 1;
            }
            NpLog.eAndSave("debug==实际需要请求天数===>" + days);
            return days;
        }
    }

    /**
     * Returns the first index with matching getDateTimeStr text and hour, or -1 for a null list,
     * an empty list or no match. Beans from getHourStepData have no dateStr, so both sides read
     * "null HH:00:00" and the match comes down to the hour.
     */
    private int getDataIndex(List<DevMinuteStepBean> todayStepList, DevMinuteStepBean data) {
        int index = -1;
        if (todayStepList == null || todayStepList.size() < 1) {
            return index;
        }
        int size = todayStepList.size();
        for (int i = 0; i < size; i++) {
            if (todayStepList.get(i).getDateTimeStr().equalsIgnoreCase(data.getDateTimeStr())
                    &&
                    todayStepList.get(i).getHour() == data.getHour()
            ) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void clearReceiveBuffer(){
    }


    private DevMinuteStepBean getHourStepData(byte[] data) {
        DevMinuteStepBean hourStepData = new DevMinuteStepBean();
        hourStepData.setHour(BleUtil.byte2IntLR(data[4]));
        hourStepData.setStepCount(BleUtil.byte2IntLR(data[5], data[6], data[7], data[8]));
        hourStepData.setCalorie(BleUtil.byte2IntLR(data[9], data[10]));
        hourStepData.setDistanceM(BleUtil.byte2IntLR(data[11], data[12], data[13], data[14]));
        hourStepData.setSportTime(BleUtil.byte2IntLR(data[15], data[16]));
        // dateStr is still unset here, so the derived value stored starts with "null".
        hourStepData.setDateTimeStr(hourStepData.getDateTimeStr());
        hourStepData.setBleHexStr(BleUtil.byte2HexStr(data));
        return hourStepData;
    }

    /**
     * Reverses the text built in receiveData: a 4-byte date header, then n 13-byte hour records,
     * e.g. 86 characters give 43 bytes and (43 - 4) / 13 = 3 records. Empty or misshapen text
     * gives an empty list.
     */
    public static List<DevMinuteStepBean> getMinuteStepData(String hexDataStr) {
        List<DevMinuteStepBean> result = new ArrayList<>();
        NpLog.eAndSave("debug==解析的ble数据是:::===>"+hexDataStr);
        if (!TextUtils.isEmpty(hexDataStr) && ((hexDataStr.length() - 8) % 26 == 0)) {
            byte[] bleData = BleUtil.hexStr2Byte(hexDataStr);
            int count = (bleData.length - 4) / hourRecordLen;
            byte[] todayDateTimeByteArray = new byte[4];
            System.arraycopy(bleData, 0, todayDateTimeByteArray, 0, todayDateTimeByteArray.length);
            String todayDateStr = getDate(todayDateTimeByteArray);
            for (int i = 0; i < count; i++) {
                byte[] dataByteArray = new byte[hourRecordLen];
                // Record i starts after the header at byte i * 13 + 4.
                System.arraycopy(bleData, i * hourRecordLen + 4, dataByteArray, 0, dataByteArray.length);
                DevMinuteStepBean devDayMinuteStepEntity = new DevMinuteStepBean();
                devDayMinuteStepEntity.setHour(BleUtil.byte2IntLR(dataByteArray[0]));
                devDayMinuteStepEntity.setStepCount(BleUtil.byte2IntLR(dataByteArray[1], dataByteArray[2], dataByteArray[3], dataByteArray[4]));
                devDayMinuteStepEntity.setCalorie(BleUtil.byte2IntLR(dataByteArray[5], dataByteArray[6]));
                devDayMinuteStepEntity.setDistanceM(BleUtil.byte2IntLR(dataByteArray[7], dataByteArray[8], dataByteArray[9], dataByteArray[10]));
                devDayMinuteStepEntity.setSportTime(BleUtil.byte2IntLR(dataByteArray[11], dataByteArray[12]));
                devDayMinuteStepEntity.setDateStr(todayDateStr);
                devDayMinuteStepEntity.setDateTimeStr(devDayMinuteStepEntity.getDateTimeStr());
                //只添加有数据的数据,前面四个字节为时间缀，不处理
                if (devDayMinuteStepEntity.getHour() >= 0 && devDayMinuteStepEntity.getHour() < 48
                        &&
                        devDayMinuteStepEntity.getStepCount() > 0
                ) {
                    result.add(devDayMinuteStepEntity);
                }
            }
        } else {
            NpLog.eAndSave("数据不符合格式！！！");
            return result;
        }
        return result;
    }

}
