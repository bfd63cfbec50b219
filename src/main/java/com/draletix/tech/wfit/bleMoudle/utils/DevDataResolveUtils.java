/*
 * Parses raw BLE packets from the device into setting and capability beans, saving some results to
 * the SharedPreferece* stores. getReadDataBy is the dispatcher: it checks the first byte, switches
 * on the second, and hands the array to getDevMessage, getDevClockList or getLongSit, or fills the
 * dial fields itself, then saves and fires an ObjObserver event. The other parsers are called
 * directly with their own packets. getDevFunctionList and the dial case both update the stored
 * DeviceOtherInfoEntity. Offsets are fixed, so a packet must reach the highest index a parser
 * reads.
 */
package com.draletix.tech.wfit.bleMoudle.utils;

import com.draletix.tech.wfit.bleMoudle.bean.DevClockEntity;
import com.draletix.tech.wfit.bleMoudle.bean.DevFirmwareBean;
import com.draletix.tech.wfit.bleMoudle.bean.DevFunctionInfoBean;
import com.draletix.tech.wfit.bleMoudle.bean.LongSitNotRemindDrinkEntity;
import com.draletix.tech.wfit.bleMoudle.bean.MessageLightScreenHrEntity;
import com.draletix.tech.wfit.bleMoudle.dial.DevDialInfoBean;
import com.draletix.tech.wfit.observer.ObjObserver;
import com.draletix.tech.wfit.observer.ObjType;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceClock;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDeviceOtherInfo;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceLongSitNotRemindDrink;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceMessageHrLightScreen;
import com.draletix.tech.wfit.sharedpreferences.entity.DeviceOtherInfoEntity;

import java.util.ArrayList;
import java.util.List;

import npble.nopointer.util.BleUtil;

/**
 * 描述：解析芯片下发给安卓的指令
 */
public class DevDataResolveUtils {

    private DevDataResolveUtils() {

    }

    /**
     * 功能：根据手机操作应用设备获取到的值,更新到本地SP存储
     */
    public static void getReadDataBy(byte[] data) {
        // Packets whose first byte is not 0xe2 are ignored. The second byte picks the block, and
        // any other value falls out of the switch with nothing saved or notified.
        if (BleUtil.byte2IntLR(data[0]) != 0xe2) return;
        switch (BleUtil.byte2IntLR(data[1])) {
            case 0x02://消息推送与亮屏配置
                MessageLightScreenHrEntity messageLightScreenHrEntity = getDevMessage(data);
                SharedPrefereceMessageHrLightScreen.save(messageLightScreenHrEntity);
                // Notification comes after the save, so an observer that re-reads the store sees
                // the new values.
                ObjObserver.getInstance().notifyObj(ObjType.GET_DEVICE_MESSAGE_LIGHT_HR);
                break;
            case 0x03://闹钟
                List<DevClockEntity> devClockEntityList = getDevClockList(data);
                SharedPrefereceClock.save(devClockEntityList);
                ObjObserver.getInstance().notifyObj(ObjType.GET_DEV_CLOCK);
                break;
            case 0x04://久坐喝水
                LongSitNotRemindDrinkEntity longSitNotRemindDrinkEntity = getLongSit(data);
                SharedPrefereceLongSitNotRemindDrink.save(longSitNotRemindDrinkEntity);
                ObjObserver.getInstance().notifyObj(ObjType.GET_LONGSIT_NOTREMIND_DRINK);
                break;
            case 0x05://表盘信息
                // Read-modify-write: the stored entity is loaded, or created when none exists, so
                // fields set elsewhere, such as firmwareName from getDevFunctionList, survive this
                // update.
                DeviceOtherInfoEntity deviceOtherInfo = SharedPrefereceDeviceOtherInfo.read();
                deviceOtherInfo = deviceOtherInfo == null ? new DeviceOtherInfoEntity() : deviceOtherInfo;
                // Reset first so a packet too short to hold byte 4 saves 0 instead of the old
                // stored value.
                deviceOtherInfo.setTempIndex(0);
                deviceOtherInfo.setLastSelectDialIndex(BleUtil.byte2IntLR(data[2]));
                deviceOtherInfo.setDialTotalCount(BleUtil.byte2IntLR(data[3]));
                // Example: for a 4-byte packet, data[4] throws ArrayIndexOutOfBoundsException,
                // which is caught; finally still saves the dial index and count with tempIndex 0
                // and notifies. Bytes 2 and 3 are read outside the try, so a shorter packet throws
                // before anything is saved.
                try {
                    deviceOtherInfo.setTempIndex(BleUtil.byte2IntLR(data[4]));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    SharedPrefereceDeviceOtherInfo.save(deviceOtherInfo);
                    ObjObserver.getInstance().notifyObj(ObjType.GET_DEVICE_DIAL);
                }
                break;
        }
    }

    /**
     * 功能：获取设备上的闹钟列表
     * 从第2个字节开始，共3个闹钟，每个闹钟4个字节：
     * 开关（1开启，其他关闭）、小时、分钟、重复周期
     */
    public static List<DevClockEntity> getDevClockList(byte[] data) {
        List<DevClockEntity> devClockEntityList = new ArrayList<>();
        // Slot i covers bytes 2+4i to 5+4i: enable, hour, minute, repeat. The third slot ends at
        // byte 13, so data needs at least 14 bytes.
        for (int i = 0, startIndex = 2; i < 3; i++) {
            DevClockEntity devClockEntity = new DevClockEntity();
            // Only exactly 1 enables the alarm; 0 and 2 both read as off.
            devClockEntity.setEnable(BleUtil.byte2IntLR(new byte[]{data[startIndex++]}) == 1);
            devClockEntity.setStartHour(BleUtil.byte2IntLR(new byte[]{data[startIndex++]}));
            devClockEntity.setStartMinute(BleUtil.byte2IntLR(new byte[]{data[startIndex++]}));
            devClockEntity.setCycle(DevClockEntity.resolveRepeat(BleUtil.byte2IntLR(data[startIndex++])));
            devClockEntityList.add(devClockEntity);
        }
        return devClockEntityList;
    }

    /**
     * 功能：获取设备上的消息推送与亮屏
     */
    public static MessageLightScreenHrEntity getDevMessage(byte[] data) {
        // Bytes 2 to 16 are per-app switches and 17 the light-screen switch. Byte 18 sets
        // boolHrMeasureCycle and byte 19 is stored as a raw number, so data needs at least 20
        // bytes. Each switch is on only for the value 1.
        MessageLightScreenHrEntity entity = new MessageLightScreenHrEntity();
        entity.setBoolEnableSkype(BleUtil.byte2IntLR(data[2]) == 1);
        entity.setBoolEnableLine(BleUtil.byte2IntLR(data[3]) == 1);
        entity.setBoolEnableCall(BleUtil.byte2IntLR(data[4]) == 1);
        entity.setBoolEnableMessage(BleUtil.byte2IntLR(data[5]) == 1);
        entity.setBoolEnableWecaht(BleUtil.byte2IntLR(data[6]) == 1);
        entity.setBoolEnableQQ(BleUtil.byte2IntLR(data[7]) == 1);
        entity.setBoolEnableKaKaoTalk(BleUtil.byte2IntLR(data[8]) == 1);
        entity.setBoolEnableFacebook(BleUtil.byte2IntLR(data[9]) == 1);

        entity.setBoolEnableTwitter(BleUtil.byte2IntLR(data[10]) == 1);
        entity.setBoolEnableWhatsApp(BleUtil.byte2IntLR(data[11]) == 1);
        entity.setBoolEnableLinkedin(BleUtil.byte2IntLR(data[12]) == 1);
        entity.setBoolEnableViber(BleUtil.byte2IntLR(data[13]) == 1);
        entity.setBoolEnableInstagram(BleUtil.byte2IntLR(data[14]) == 1);
        entity.setBoolEnableMessenger(BleUtil.byte2IntLR(data[15]) == 1);
        entity.setBoolEnableOther(BleUtil.byte2IntLR(data[16]) == 1);

        entity.setBoolEnableLightScreen(BleUtil.byte2IntLR(data[17]) == 1);

        entity.setBoolHrMeasureCycle(BleUtil.byte2IntLR(data[18]) == 1);
        entity.setIntHrMeasureDuration(BleUtil.byte2IntLR(data[19]));
        return entity;
    }

    /**
     * 功能：久坐不提醒喝水
     */
    public static LongSitNotRemindDrinkEntity getLongSit(byte[] data) {
        // Three groups in order: long-sit in bytes 2 to 7 (switch, duration, start hour and
        // minute, end hour and minute), not-remind in 8 to 12 (switch, start, end), and drink in
        // 13 to 18 (switch, duration, start, end). Data needs at least 19 bytes.
        LongSitNotRemindDrinkEntity entity = new LongSitNotRemindDrinkEntity();
        entity.setBoolEnableLongSit(BleUtil.byte2IntLR(data[2]) == 1);
        entity.setIntLongSitDuration(BleUtil.byte2IntLR(data[3]));
        entity.setIntLongSitStartHour(BleUtil.byte2IntLR(data[4]));
        entity.setIntLongSitStartMinute(BleUtil.byte2IntLR(data[5]));
        entity.setIntLongSitEndHour(BleUtil.byte2IntLR(data[6]));
        entity.setIntLongSitEndMinute(BleUtil.byte2IntLR(data[7]));

        entity.setBoolEnableNotRemind(BleUtil.byte2IntLR(data[8]) == 1);
        entity.setIntNotRemindStartHour(BleUtil.byte2IntLR(data[9]));
        entity.setIntNotRemindStartMinute(BleUtil.byte2IntLR(data[10]));
        entity.setIntNotRemindEndHour(BleUtil.byte2IntLR(data[11]));
        entity.setIntNotRemindEndMinute(BleUtil.byte2IntLR(data[12]));
        entity.setBoolEnableDrink(BleUtil.byte2IntLR(data[13]) == 1);

        entity.setIntDrinkDuration(BleUtil.byte2IntLR(data[14]));
        entity.setIntDrinkStartHour(BleUtil.byte2IntLR(data[15]));
        entity.setIntDrinkStartMinute(BleUtil.byte2IntLR(data[16]));
        entity.setIntDrinkEndHour(BleUtil.byte2IntLR(data[17]));
        entity.setIntDrinkEndMinute(BleUtil.byte2IntLR(data[18]));
        return entity;
    }

    /**
     * 功能：获取设备功能信息及设备信息
     */
    public static DevFunctionInfoBean getDevFunctionList(byte[] data) {
        DevFunctionInfoBean deviceInfo = new DevFunctionInfoBean();

        //获取设备名
        byte[] deviceNameEmpty = new byte[8];
        // The name sits in bytes 1 to 8 and ends at the first byte that reads as 0. Bytes before
        // it are appended as hex, so trailing padding is dropped.
        System.arraycopy(data, 1, deviceNameEmpty, 0, deviceNameEmpty.length);
        StringBuilder builderDeviceName = new StringBuilder();
        for (int i = 0; i < deviceNameEmpty.length; i++) {
            if (BleUtil.byte2IntLR(deviceNameEmpty[i]) == 0) {
                break;
            } else {
                builderDeviceName.append(BleUtil.byte2HexStr(new byte[]{deviceNameEmpty[i]}));
            }
        }
        // Five hex characters or fewer yield the placeholder errorName. That includes the empty
        // string produced when byte 1 is already 0. Otherwise the hex is turned back into bytes
        // and decoded with the platform default charset.
        if (builderDeviceName.toString().length() > 5) {
            byte[] deviceNameBytes = BleUtil.hexStr2Byte(builderDeviceName.toString());
            deviceInfo.setDeviceName(new String(deviceNameBytes));
        } else {
            deviceInfo.setDeviceName("errorName");
        }
//        fd 00 00 00 00 00 00 00 00 37 40 17 06 ff ff 03 01 ff ff ff ff ff ff ff ff ff ff ff ff ff ff ff

        //平台硬件
        deviceInfo.setFirmwarePlatform(BleUtil.byte2IntLR(data[9]));
        //表型
        deviceInfo.setFirmwareModel(BleUtil.byte2IntLR(data[10]));
        //是否支持心率 databit0,1支持 0不支持
        int databit11 = BleUtil.byte2IntLR(data[11]);
        // Byte 11 is a bit field: bit 0 is heart rate, bit 1 is blood pressure, bit 2 is blood
        // oxygen. For example, 0x05 (binary 101) sets heart rate and oxygen but not blood
        // pressure.
        deviceInfo.setSupportHr((databit11 & 1) == 1);
        //是否支持血压 databit1,1支持 0不支持
        deviceInfo.setSupportBlood((databit11 & 2) == 2);
        //是否支持血氧 databit2,1支持 0不支持
        deviceInfo.setSupportOx((databit11 & 4) == 4);
        //是否支持ota
        deviceInfo.setSupportOTA(BleUtil.byte2IntLR(data[12]) == 1);
        //是否支持天气
        deviceInfo.setSupportWeather(BleUtil.byte2IntLR(data[13]) == 1);
        //闹钟数量，如不支持为0
        deviceInfo.setClockCount(BleUtil.byte2IntLR(data[14]));
        //消息推送，如不支持为0
        deviceInfo.setSupportRemind(BleUtil.byte2IntLR(data[15]) == 1);
        //运动模块，如不支持为0 databit0,1支持 0不支持
        int databit16 = BleUtil.byte2IntLR(data[16]);
        // Byte 16 is another bit field: 0x03 turns on both steps and sleep, while 0x02 turns on
        // only sleep.
        deviceInfo.setSupportStep((databit16 & 1) == 1);
        //睡眠模块，如不支持为0 databit1,1支持 0不支持
        deviceInfo.setSupportSleep((databit16 & 2) == 2);
//        fd 00 00 00 00 00 00 00 00 37 40 49 06 ff ff 63 01 ff ff 0f ff ff ff ff ff ff ff ff ff ff ff ff ff
        if (17 < data.length) {
            // Byte 17 is optional. A 17-byte packet leaves these five flags at the bean's
            // defaults; otherwise bits 0 to 4 map to them in order.
            int databit17 = BleUtil.byte2IntLR(data[17]);
            //值1同步联系人，0不支持
            deviceInfo.setSupportSyncContacts((databit17 & 1) == 1);
            // 语音  值1支持，0不支持
            deviceInfo.setSupportBleAudio((databit17 & 2) == 2);
            // 自定义表盘  值1支持，0不支持
            deviceInfo.setSupportCustomDial((databit17 & 4) == 4);
            // 是否支持温度
            deviceInfo.setSupportTemp((databit17 & 8) == 8);
            // 是否支持温度单位
            deviceInfo.setSupportTempUnit((databit17 & 16) == 16);
        }
        // The parsed name, errorName included, is stored as firmwareName without touching the
        // entity's other fields. MyDeviceUtil.isExistDeviceOtherInfo checks that field.
        DeviceOtherInfoEntity deviceOtherInfo = SharedPrefereceDeviceOtherInfo.read();
        deviceOtherInfo = deviceOtherInfo == null ? new DeviceOtherInfoEntity() : deviceOtherInfo;
        deviceOtherInfo.setFirmwareName(deviceInfo.getDeviceName());
        SharedPrefereceDeviceOtherInfo.save(deviceOtherInfo);
        return deviceInfo;
    }

    /**
     * 功能：获取发布的时间及软件版本号
     */
    public static DevFirmwareBean getDeviceInfo(byte[] data) {
        DevFirmwareBean devFirmwareBean = new DevFirmwareBean();
        devFirmwareBean.setBleHexData(BleUtil.byte2HexStr(data));
        byte[] releaseDateByte = new byte[11];
        // Bytes 1 to 11 are decoded as release-date text with the default charset, taken whole
        // with no stop at a zero byte.
        System.arraycopy(data, 1, releaseDateByte, 0, releaseDateByte.length);
        String releaseDateStr = new String(releaseDateByte);
        devFirmwareBean.setReleaseDateStr(releaseDateStr);
//        fd 31 37 30 34 31 31 31 31 35 39 38 00 08 00 18 00 ff ff ff ff 00 ff ff
        byte[] versionByte = new byte[2];
        // Bytes 12 and 13 form the version: versionCode combines both through byte2IntLR, and the
        // raw pair is kept. Data needs at least 14 bytes.
        System.arraycopy(data, 12, versionByte, 0, versionByte.length);
        devFirmwareBean.setVersionCode(BleUtil.byte2IntLR(versionByte));
        devFirmwareBean.setVersionByte(versionByte);


        StringBuilder builderVersionName = new StringBuilder();
        // Each version byte is written as a number around a dot, so bytes reading 1 and 5 give
        // 1.5.
        builderVersionName.append(BleUtil.byte2IntLR(versionByte[0])).append(".").append(BleUtil.byte2IntLR(versionByte[1]));
        devFirmwareBean.setVersionName(builderVersionName.toString());
        return devFirmwareBean;
    }

    /**
     * Unlike the other parsers, this one has no header byte and starts at index 0. Null or empty
     * input returns null. Otherwise bytes 0 to 7 are read: width and height from two-byte pairs,
     * then four single-byte fields where only 1 means true.
     */
    public static DevDialInfoBean getDialInfo(byte[] data) {
        if (data == null || data.length < 1){
            return null;
        }
        DevDialInfoBean devDialInfoBean = new DevDialInfoBean();
        //表盘宽
        devDialInfoBean.setWidth(BleUtil.byte2IntLR(data[0], data[1]));
        //表盘高
        devDialInfoBean.setHeight(BleUtil.byte2IntLR(data[2], data[3]));
        //是否支持数字表盘
        devDialInfoBean.setSupportNumberDial(BleUtil.byte2IntLR(data[4]) == 1);
        //是否支持指针表盘
        devDialInfoBean.setSupportPointDial(BleUtil.byte2IntLR(data[5]) == 1);
        //表盘图片配置格式
        devDialInfoBean.setImageType(BleUtil.byte2IntLR(data[6]));
        //是否支持自定义底图
        devDialInfoBean.setHadCustomBg(BleUtil.byte2IntLR(data[7]) == 1);
        return devDialInfoBean;
    }
}
