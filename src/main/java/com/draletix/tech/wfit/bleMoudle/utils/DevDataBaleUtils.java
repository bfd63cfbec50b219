/*
 * Builds the byte payloads the app writes to the band over BLE and answers a few locale and
 * firmware-version questions. Each builder returns a fresh array whose first byte is a command
 * code, followed by fixed values or values from an entity, shared preferences or the current
 * clock. Settings are written under code 0x02 with a sub-code, and the matching reads use 0x62
 * with the same sub-code (02 or 62 followed by 02, 03, 04 or 05). Multi-packet payloads such as
 * clock names, messages and contacts are cut into 20-byte packets. Some of these are joined into
 * one array and others are returned as a list. The only shared state is the static date formatter
 * used by the history requests.
 */
package com.draletix.tech.wfit.bleMoudle.utils;

import android.text.TextUtils;

import com.chezi008.libcontacts.bean.ContactBean;
import com.draletix.tech.wfit.CfgHelper;
import com.draletix.tech.wfit.MainApplication;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.bleMoudle.bean.DevClockEntity;
import com.draletix.tech.wfit.bleMoudle.bean.DevUnitEntity;
import com.draletix.tech.wfit.bleMoudle.bean.LongSitNotRemindDrinkEntity;
import com.draletix.tech.wfit.bleMoudle.bean.MessageLightScreenHrEntity;
import com.draletix.tech.wfit.bleMoudle.measure.MeasureType;
import com.draletix.tech.wfit.netModule.entity.baseBean.WeatherEntity;
import com.draletix.tech.wfit.netModule.entity.user.UserEntity;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDeviceOtherInfo;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceUser;
import com.draletix.tech.wfit.sharedpreferences.entity.DeviceOtherInfoEntity;
import com.draletix.tech.wfit.sharedpreferences.entity.TempSettingEntity;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import npBase.BaseCommon.util.common.DateTimeUtils;
import npBase.BaseCommon.util.log.LogUtil;

import npLog.nopointer.core.NpLog;

import npble.nopointer.util.BleUtil;

public class DevDataBaleUtils {


    /**
     * Shared by the four history requests to turn a day into two-digit year, month and day text,
     * which they split on "-".
     */
    private static final SimpleDateFormat yyMMddSmp = new SimpleDateFormat("yy-MM-dd");

    /**
     * 判断是否是中文
     */
    public static boolean isChainess() {
        Locale locale = Locale.getDefault();
        if (locale.toString().contains("zh_")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 判断是否是中文简体
     */
    public static boolean isChainessSimple() {
        Locale locale = Locale.getDefault();
        if (locale.toString().contains("zh_CN")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Each of the 45 bytes holds its own index, from 0 up to 44.
     */
    public static byte[] debugData() {
        byte[] data = new byte[45];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        return data;
    }

    /**
     * Builds a 13-byte time-sync command whose fields come from the system clock, the default time
     * zone and stored device settings.
     */
    public static byte[] currentTime() {
        byte[] data = new byte[13];
        // Whole seconds since the epoch are narrowed to int and written big-endian into bytes 1 to
        // 4.
        long second = System.currentTimeMillis() / 1000;
        int intSecond = (int) second;
        data[0] = (byte) 0x01;
        data[1] = (byte) ((intSecond >> 24) & 0xff);
        data[2] = (byte) ((intSecond >> 16) & 0xff);
        data[3] = (byte) ((intSecond >> 8) & 0xff);
        data[4] = (byte) ((intSecond >> 0) & 0xff);
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = calendar.getTimeZone();
        // The zone's offset at this moment includes any daylight saving and is sent in seconds,
        // big-endian, in bytes 5 to 8. For example, UTC+8 gives 28800, which is sent as 00 00 70
        // 80. A zone west of UTC gives a negative offset, which goes out as two's complement.
        long offset = timeZone.getOffset(new Date().getTime());
        long intOffset = offset / 1000;
        data[5] = (byte) ((intOffset >> 24) & 0xff);
        data[6] = (byte) ((intOffset >> 16) & 0xff);
        data[7] = (byte) ((intOffset >> 8) & 0xff);
        data[8] = (byte) ((intOffset >> 0) & 0xff);
        DeviceOtherInfoEntity deviceOtherInfoEntity = SharedPrefereceDeviceOtherInfo.read();
        // Without stored device info, a default entity supplies the 24-hour setting.
        if (deviceOtherInfoEntity == null) {
            deviceOtherInfoEntity = new DeviceOtherInfoEntity();
        }
        // The hour format is sent as 1 for 24-hour and 2 for 12-hour.
        data[9] = (byte) (deviceOtherInfoEntity.isTimeFormat24() ? 1 : 2);
        data[10] = LanguageUtil.getLanguageCode();
        // Byte 11 comes from YCUtils' Chinese check, not from this class's isChainess. Byte 12 is
        // always 1.
        data[11] = (byte) (YCUtils.isChainess() ? 1 : 0);
        data[12] = 1;
        return data;
    }

    /**
     * 用户设置
     */
    public static byte[] createUser() {
        byte[] data = new byte[12];
        data[0] = (byte) 0x02;
        data[1] = (byte) 0x01;//0非公制 1公制
        data[2] = (byte) 0x01;
        data[3] = (byte) 0xF4;
        data[4] = (byte) 0x14;
        data[5] = (byte) 0xAA;
        data[6] = (byte) 0x46;
        data[7] = (byte) 0x01;
        data[8] = (byte) 0x00;
        data[9] = (byte) 0x01;
        data[10] = (byte) 0x00;

        return data;
    }

    public static byte[] arrBytePackDataForDisConnLost(boolean isOpen) {
        byte[] data = new byte[2];
        data[0] = (byte) 0x70;
        data[1] = (byte) (isOpen ? 1 : 0);
        return data;
    }

    /**
     * 设置公英制
     */
    public static byte[] arrBytePackData(DevUnitEntity devUnitEntity) {
        byte[] data = new byte[5];
        data[0] = (byte) 0x11;
        if (devUnitEntity == null) {
            NpLog.eAndSave("使用默认的公英制");
        } else {
            data[1] = (byte) devUnitEntity.getIntUnitLength();
            data[2] = (byte) devUnitEntity.getIntUnitTemp();
        }
        return data;
    }

    /**
     * Byte 0 and 1 are the header 02 03. Each clock then fills four bytes starting at 2 + i*4, so
     * clock 2 fills bytes 10 to 13. The 19-byte array has room for at most four clocks, and each
     * clock's packData must return at least 4 bytes. Slots with no clock stay zero.
     */
    public static byte[] arrBytePackData(List<DevClockEntity> list) {
        byte[] data = new byte[19];
        data[0] = (byte) 0x02;
        data[1] = (byte) 0x03;
        for (int i = 0; i < list.size(); i++) {
            DevClockEntity entity = list.get(i);
            byte[] temp = entity.packData();
            System.arraycopy(temp, 0, data, 2 + i * 4, 4);
        }
        return data;
    }

    /**
     * Each clock gets a 20-byte packet: 0x74, the clock's list position, then its UTF-8 name cut
     * to 18 bytes and padded with zeros. The packets are joined into one array of 20 bytes per
     * clock by going through a hex string and back.
     */
    public static byte[] createClockNameContent(List<DevClockEntity> list) throws UnsupportedEncodingException {
        StringBuilder packetsHex = new StringBuilder();
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            byte[] packet = new byte[20];
            //每包固定20byte，不足的就补0
            packet[0] = 0x74;
            packet[1] = (byte) i;
            String name = list.get(i).getName();
            // An empty or null name is replaced by the localized default clock name, so each
            // packet carries some text.
            if (TextUtils.isEmpty(name)) {
                name = MainApplication.getMainApplication().getString(R.string.default_clock_name);
            }
            byte[] bytes = name.getBytes("utf-8");
            System.arraycopy(bytes, 0, packet, 2, Math.min(bytes.length, 20 - 2));
            packets.add(packet);
            packetsHex.append(BleUtil.byte2HexStr(packet));
        }

        return BleUtil.hexStr2Byte(packetsHex.toString());
    }

    /**
     * 寻找品牌
     */
    public static byte[] createFindBrand(boolean isFind) {
        byte[] data = new byte[2];
        data[0] = (byte) 0x51;
        data[1] = (byte) (isFind ? 1 : 0);
        return data;
    }

    /**
     * 拍照
     */
    public static byte[] createCamera(boolean isOpen) {
        byte[] data = new byte[2];
        data[0] = (byte) 0x52;
        data[1] = (byte) (isOpen ? 1 : 0);
        return data;
    }

    /**
     * 拍照
     */
    public static byte[] createTakePhoto(boolean isOpen) {
        byte[] data = new byte[2];
        data[0] = (byte) 0x52;
        data[1] = (byte) (isOpen ? 1 : 0);
        return data;
    }

    /**
     * 创建计步上报
     */
    public static byte[] createAutoReportStep(boolean isAutoReport) {
        byte[] data = new byte[2];
        data[0] = (byte) 0x31;
        data[1] = (byte) (isAutoReport ? 1 : 0);
        return data;
    }

    /**
     * 获取电量
     */
    public static byte[] createGetBattery() {
        byte[] data = new byte[1];
        data[0] = (byte) 0x14;
        return data;
    }

    /**
     * 创建获取固件
     */
    public static byte[] createFirmware() {
        byte[] data = new byte[1];
        data[0] = (byte) 0x1F;
        return data;
    }

    // 消息推送
    public static ArrayList<byte[]> createPushMsg(String sms, int type) {
        //每包17byte内容，最多10包
        List<byte[]> list = new ArrayList<>();
        try {
            // The text is split by UTF-8 byte count, not by character. The packet count is the
            // byte length divided by 17, rounded up, and capped at 10, so at most 170 content
            // bytes are sent. For example, 40 bytes give 3 packets carrying 17, 17 and 6 bytes.
            // Empty text gives no packets.
            byte[] smsContentBytes = sms.getBytes("utf-8");
            // 向上取整 获取包数
            int packNum = 0;
            if (smsContentBytes.length % 17 == 0) {
                packNum = smsContentBytes.length / 17;
            } else {
                packNum = smsContentBytes.length / 17 + 1;
            }
            if (packNum > 10) {
                packNum = 10;
            }
            int indexPack = 0;
            for (int i = 0; i < packNum; i++, indexPack++) {
                // Packet layout is 0x73, then a running index from 0, then the message type, then
                // up to 17 content bytes. Unused bytes at the end stay zero.
                byte[] data = new byte[20];
                data[0] = 0x73;
                data[1] = (byte) indexPack;
                data[2] = (byte) type;
                int len = 17;
                if (smsContentBytes.length - 17 * i < 17) {
                    len = (smsContentBytes.length - 17 * i);
                }
                System.arraycopy(smsContentBytes, i * 17, data, 3, len);
                list.add(data);
            }
        } catch (UnsupportedEncodingException e) {
            // If the encoding is rejected, the exception is only printed and the method returns
            // the list as filled so far, here empty. The cast is valid because the list was
            // created as an ArrayList.
            e.printStackTrace();
        }
        return (ArrayList<byte[]>) list;
    }

    // 消息推送
    public static byte[] createPushMsgContent(String sms, int type) {
        //每包17byte内容，最多10包
        List<byte[]> list = new ArrayList<>();
        try {
            // Content is split the same way as in createPushMsg. The packets are then joined into
            // one array of 20 bytes per packet instead of being returned as a list.
            byte[] smsContentBytes = sms.getBytes("utf-8");
            // 向上取整 获取包数
            int packNum = 0;
            if (smsContentBytes.length % 17 == 0) {
                packNum = smsContentBytes.length / 17;
            } else {
                packNum = smsContentBytes.length / 17 + 1;
            }
            if (packNum > 10) {
                packNum = 10;
            }
            int indexPack = 0;
            for (int i = 0; i < packNum; i++) {
                byte[] data = new byte[20];
                data[0] = 0x73;
                // Indices count up from 0, and the final packet carries 0xFF in place of its
                // index. With 3 packets the index bytes are 00, 01, FF. A single packet gets only
                // FF.
                if (indexPack == packNum - 1) {
                    //最后一包
                    data[1] = (byte) 0XFF;
                } else {
                    data[1] = (byte) indexPack++;
                }
                data[2] = (byte) type;
                int len = 17;
                if (smsContentBytes.length - 17 * i < 17) {
                    len = (smsContentBytes.length - 17 * i);
                }
                System.arraycopy(smsContentBytes, i * 17, data, 3, len);
                list.add(data);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte[] data : list) {
            stringBuilder.append(BleUtil.byte2HexStr(data));
        }
        return BleUtil.hexStr2Byte(stringBuilder.toString());
    }

    /**
     * The target day comes from DateTimeUtils.getTheDayAfterDate with dayIndex. It is formatted as
     * yy-MM-dd, and each part is parsed so that a leading zero drops, for example "07" becomes 7.
     * The request is code 0x13 followed by year, month and day, one byte each.
     */
    public static byte[] createHistorySportData(int dayIndex) {
        Date date = new Date();
        Date todayZero = DateTimeUtils.getTheDayAfterDate(date, dayIndex);
        String today = yyMMddSmp.format(todayZero);
        //年、月、日各占一个字节
        byte[] data = new byte[4];
        data[0] = (byte) 0x13;
        String[] strings = today.split("-");
        int dataIndex = 1;
        for (int i = 0, j = dataIndex; i < 3; i++, j++) {
            String string = strings[i];
            int temp = 0;
            temp += Integer.valueOf(string);
            data[j] = (byte) temp;
        }
        return data;
    }

    /**
     * Same year, month and day encoding as createHistorySportData, under code 0x15.
     */
    public static byte[] createHistorySleepData(int dayIndex) {
        Date date = new Date();
        Date todayZero = DateTimeUtils.getTheDayAfterDate(date, dayIndex);
        String today = yyMMddSmp.format(todayZero);
        //年、月、日各占一个字节
        byte[] data = new byte[4];
        data[0] = (byte) 0x15;
        String[] strings = today.split("-");
        int dataIndex = 1;
        for (int i = 0, j = dataIndex; i < 3; i++, j++) {
            String string = strings[i];
            int temp = 0;
            temp += Integer.valueOf(string);
            data[j] = (byte) temp;
        }
        return data;
    }

    /**
     * Same year, month and day encoding as createHistorySportData, under code 0x16.
     */
    public static byte[] createHistoryHealthData(int dayIndex) {
        Date date = new Date();
        Date todayZero = DateTimeUtils.getTheDayAfterDate(date, dayIndex);
        String today = yyMMddSmp.format(todayZero);
        //年、月、日各占一个字节
        byte[] data = new byte[4];
        data[0] = (byte) 0x16;
        String[] strings = today.split("-");
        int dataIndex = 1;
        for (int i = 0, j = dataIndex; i < 3; i++, j++) {
            String string = strings[i];
            int temp = 0;
            temp += Integer.valueOf(string);
            data[j] = (byte) temp;
        }
        return data;
    }

    //创建历史温度数据
    public static byte[] createHistoryTempData(int dayIndex) {
        Date date = new Date();
        Date todayZero = DateTimeUtils.getTheDayAfterDate(date, dayIndex);
        String today = yyMMddSmp.format(todayZero);
        //年、月、日各占一个字节
        byte[] data = new byte[4];
        data[0] = (byte) 0x1A;
        String[] strings = today.split("-");
        int dataIndex = 1;
        for (int i = 0, j = dataIndex; i < 3; i++, j++) {
            String string = strings[i];
            int temp = 0;
            temp += Integer.valueOf(string);
            data[j] = (byte) temp;
        }
        return data;
    }

    /**
     * 系统恢复出厂设置
     */
    public static byte[] resetSys() {
        // A constant four-byte command, 71 01 02 03, with no parameters.
        byte[] data = new byte[4];
        data[0] = (byte) 0x71;
        data[1] = (byte) 0x01;
        data[2] = (byte) 0x02;
        data[3] = (byte) 0x03;
        return data;
    }


    /**
     * Byte 1 is the measure type's own code and byte 2 starts (1) or stops (0) that measurement.
     */
    public static byte[] arrBytePackData(MeasureType measureType, boolean isStart) {
        byte[] data = new byte[3];
        data[0] = (byte) 0x60;
        data[1] = (byte) measureType.getType();
        data[2] = (byte) (isStart ? 0x01 : 0x00);
        return data;
    }

    /**
     * 公英制设置
     */
    public static byte[] unitSet(int isGL) {
        // Uses the same 0x11 code as the DevUnitEntity builder but fills only byte 1, the raw
        // argument. The array is four bytes long and bytes 2 and 3 stay zero.
        byte[] data = new byte[4];
        data[0] = (byte) 0x11;
        data[1] = (byte) isGL;
        return data;
    }

    /**
     * 设备功能查询
     */
    public static byte[] devFunction(){
        byte[] data = new byte[2];
        data[0] = (byte) 0x03;
        data[1] = (byte) 0x00;
        return data;
    }

    /**
     * 表盘信息
     */
    public static byte[] devDialInfo(){
        byte[] data = new byte[1];
        data[0] = (byte) 0x67;
        return data;
    }

    /**
     * 判断是否可以OTA
     */
    public static boolean isCanOTA(String localVersion, String netVersion) {
        LogUtil.e("debug==>log==>1");
        // Either version empty returns false before any parsing.
        if (TextUtils.isEmpty(localVersion)) {
            return false;
        }
        LogUtil.e("debug==>log==>2");
        if (TextUtils.isEmpty(netVersion)) {
            return false;
        }
        LogUtil.e("debug==>log==>3");
        LogUtil.e("debug===localVersion==" + localVersion);
        LogUtil.e("debug===netVersion==" + netVersion);
        // Dots are stripped and the digits are compared as one integer, so "1.2.3" becomes 123. An
        // equal version returns true only where same-version OTA is allowed. A non-numeric version
        // throws NumberFormatException.
        localVersion = localVersion.replace(".", "");
        int currentVersion = Integer.valueOf(localVersion);
        netVersion = netVersion.replace(".", "");
        int version = Integer.valueOf(netVersion);
        // When CfgHelper allows it, an equal network version also counts as upgradable.
        if (CfgHelper.isAllowSameVersionOTA) {
            if (version >= currentVersion) {
                return true;
            } else {
                return false;
            }
        } else {
            if (version > currentVersion) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 进入OTA模式
     */
    public static byte[] startOTAMode() {
        // A constant OTA-entry command, 1D 01 55 AA.
        byte[] data = new byte[4];
        data[0] = (byte) 0x1D;
        data[1] = (byte) 0x01;
        data[2] = (byte) 0x55;
        data[3] = (byte) 0xAA;
        return data;
    }

    /**
     * 设置用户信息和目标步数
     */
    public static byte[] packUserAndTarget() {
        byte[] data = new byte[12];
        UserEntity userEntity = SharedPrefereceUser.read();
        // These defaults apply to any field that is empty or has no stored user: weight 60, age
        // 24, height 175, sex 1 and a 10000-step goal. Each stored string is parsed with
        // Integer.valueOf, so non-numeric text throws.
        int iWeight = 60 * 10;
        int iAge = 24;
        int iHeight = 175;
        int iSex = 1;
        int iTargetStep = 10000;
        if (userEntity != null) {
            if (!TextUtils.isEmpty(userEntity.getWeight())) {
                // Weight is sent in tenths, in two big-endian bytes. For example, "65" becomes
                // 650, which is sent as 02 8A.
                iWeight = Integer.valueOf(userEntity.getWeight()) * 10;
            }
            if (!TextUtils.isEmpty(userEntity.getBirthYear())) {
                iAge = DateTimeUtils.getAgeFromBirthYear(userEntity.getBirthYear());
            }
            if (!TextUtils.isEmpty(userEntity.getHeight())) {
                // Height fits one byte, so only its low 8 bits are sent.
                iHeight = Integer.valueOf(userEntity.getHeight());
            }
            if (!TextUtils.isEmpty(userEntity.getSex())) {
                // A sex value of "2" is sent as 0, and any other non-empty value is sent as 1.
                if (userEntity.getSex().equalsIgnoreCase("2")) {
                    iSex = 0;
                } else {
                    iSex = 1;
                }
            }
            if (!TextUtils.isEmpty(userEntity.getGoalStep())) {
                iTargetStep = Integer.valueOf(userEntity.getGoalStep());
            }
        }
        data[0] = (byte) 0x02;
        data[1] = (byte) 0x01;
        data[2] = (byte) ((iWeight & 0xFF00) >> 8);
        data[3] = (byte) (iWeight & 0xFF);
        data[4] = (byte) iAge;
        data[5] = (byte) iHeight;
        // The stride value is fixed at 36 and is not taken from the user.
        int iStepLen = 36;
        data[6] = (byte) iStepLen;
        data[7] = (byte) iSex;
        // The step goal is sent as four big-endian bytes. For example, 10000 (0x2710) is sent as
        // 00 00 27 10.
        data[8] = (byte) ((iTargetStep & 0xff000000) >> 24);
        data[9] = (byte) ((iTargetStep & 0x00ff0000) >> 16);
        data[10] = (byte) ((iTargetStep & 0x0000ff00) >> 8);
        data[11] = (byte) ((iTargetStep & 0x000000ff) >> 0);

        return data;
    }

    /**
     * 消息提醒和抬手亮屏
     */
    public static byte[] arrBytePackData(MessageLightScreenHrEntity entity) {
        // Header 02 02, then one on/off byte per app from byte 2 to byte 16, the raise-to-light
        // flag in byte 17, the heart-rate cycle flag in byte 18 and the measure duration in byte
        // 19. createReadDevMessageLightScreenHr reads this block back.
        byte[] data = new byte[20];
        data[0] = 0x02;
        data[1] = 0x02;
        data[2] = (byte) (entity.isBoolEnableSkype() ? 0x01 : 0x00);
        data[3] = (byte) (entity.isBoolEnableLine() ? 0x01 : 0x00);
        data[4] = (byte) (entity.isBoolEnableCall() ? 0x01 : 0x00);
        data[5] = (byte) (entity.isBoolEnableMessage() ? 0x01 : 0x00);

        data[6] = (byte) (entity.isBoolEnableWecaht() ? 0x01 : 0x00);
        data[7] = (byte) (entity.isBoolEnableQQ() ? 0x01 : 0x00);
        data[8] = (byte) (entity.isBoolEnableKaKaoTalk() ? 0x01 : 0x00);
        data[9] = (byte) (entity.isBoolEnableFacebook() ? 0x01 : 0x00);

        data[10] = (byte) (entity.isBoolEnableTwitter() ? 0x01 : 0x00);
        data[11] = (byte) (entity.isBoolEnableWhatsApp() ? 0x01 : 0x00);
        data[12] = (byte) (entity.isBoolEnableLinkedin() ? 0x01 : 0x00);
        data[13] = (byte) (entity.isBoolEnableViber() ? 0x01 : 0x00);

        data[14] = (byte) (entity.isBoolEnableInstagram() ? 0x01 : 0x00);
        data[15] = (byte) (entity.isBoolEnableMessenger() ? 0x01 : 0x00);
        data[16] = (byte) (entity.isBoolEnableOther() ? 0x01 : 0x00);
        data[17] = (byte) (entity.isBoolEnableLightScreen() ? 0x01 : 0x00);

        data[18] = (byte) (entity.isBoolHrMeasureCycle() ? 0x01 : 0x00);
        data[19] = (byte) entity.getIntHrMeasureDuration();
        return data;
    }

    public static byte[] arrBytePackData(LongSitNotRemindDrinkEntity entity) {
        // Header 02 04, then three blocks. Long-sit holds enable, interval, start hour and minute,
        // and end hour and minute in bytes 2 to 7. Do-not-disturb holds enable and start and end
        // times with no interval in bytes 8 to 12. Drink holds the same fields as long-sit in
        // bytes 13 to 18. createReadDevLongSitNotRemindDrink reads this block back.
        byte[] data = new byte[19];
        data[0] = 0x02;
        data[1] = 0x04;
        data[2] = (byte) (entity.isBoolEnableLongSit() ? 0x01 : 0x00);
        data[3] = (byte) entity.getIntLongSitDuration();
        data[4] = (byte) entity.getIntLongSitStartHour();
        data[5] = (byte) entity.getIntLongSitStartMinute();
        data[6] = (byte) entity.getIntLongSitEndHour();
        data[7] = (byte) entity.getIntLongSitEndMinute();

        data[8] = (byte) (entity.isBoolEnableNotRemind() ? 0x01 : 0x00);
        data[9] = (byte) entity.getIntNotRemindStartHour();
        data[10] = (byte) entity.getIntNotRemindStartMinute();
        data[11] = (byte) entity.getIntNotRemindEndHour();
        data[12] = (byte) entity.getIntNotRemindEndMinute();
        data[13] = (byte) (entity.isBoolEnableDrink() ? 0x01 : 0x00);
        data[14] = (byte) entity.getIntDrinkDuration();
        data[15] = (byte) entity.getIntDrinkStartHour();
        data[16] = (byte) entity.getIntDrinkStartMinute();
        data[17] = (byte) entity.getIntDrinkEndHour();
        data[18] = (byte) entity.getIntDrinkEndMinute();

        return data;
    }

    public static byte[] createReadDevMessageLightScreenHr() {
        NpLog.eAndSave("读取消息提醒和抬手亮屏以及心率设置");
        byte[] data = new byte[2];
        // Read requests are 0x62 followed by the sub-code of the 02 xx setting they fetch. Here 02
        // is the message, raise-to-light and heart-rate block.
        data[0] = 0x62;
        data[1] = 0x02;
        return data;
    }

    public static byte[] createReadDevClockList() {
        NpLog.eAndSave("读取设备保存的闹钟数据");
        byte[] data = new byte[2];
        // Sub-code 03 matches the clock list that the List<DevClockEntity> builder writes under 02
        // 03.
        data[0] = 0x62;
        data[1] = 0x03;
        return data;
    }

    public static byte[] createReadDevLongSitNotRemindDrink() {
        NpLog.eAndSave("读取久坐提醒和勿扰模式以及喝水提醒");
        byte[] data = new byte[2];
        // Sub-code 04 matches the long-sit, do-not-disturb and drink block written under 02 04.
        data[0] = 0x62;
        data[1] = 0x04;
        return data;
    }

    public static byte[] createReadDevDial() {
        NpLog.eAndSave("读取设备表盘");
        byte[] data = new byte[2];
        // Sub-code 05 matches the dial and temperature block written by packData under 02 05.
        data[0] = 0x62;
        data[1] = 0x05;
        return data;
    }

    public static byte[] packData(DeviceOtherInfoEntity deviceOtherInfoEntity) {
        // Same layout as the band's E2 05 answer: dial index, dial count, temperature unit.
        byte[] data = new byte[5];
        data[0] = 0x02;
        data[1] = 0x05;
        // A null entity is replaced by a default one, so the three fields come from its defaults.
        if (deviceOtherInfoEntity == null) {
            deviceOtherInfoEntity = new DeviceOtherInfoEntity();
        }
        data[2] = (byte) deviceOtherInfoEntity.getLastSelectDialIndex();
        data[3] = (byte) deviceOtherInfoEntity.getDialTotalCount();
        data[4] = (byte) deviceOtherInfoEntity.getTempIndex();
        return data;
    }

    /**
     * 天气信息
     */
    public static byte[] packageWeather(WeatherEntity mainEntity) {
        if (mainEntity != null) {
            mainEntity.getWeatherByYaHoo();
        }
        NpLog.eAndSave("打包天气数据");
        byte[] data = new byte[18];
        data[0] = 0x05;

        // The sign and magnitude of every temperature are taken from each day's string values
        // through Integer.valueOf.
        List<WeatherEntity> arrayList = mainEntity == null ? null : mainEntity.getRecentData();
        // At least 3 entries are required. Otherwise only the code byte is set and the rest go
        // out as zero.
        if (arrayList != null && arrayList.size() >= 3) {
            int dataIndex = 1;
            // The 18 bytes are the code, then 7 bytes for the first day (weather code, current,
            // minimum and maximum), then 5 bytes for each of the next two days (weather code,
            // minimum and maximum). That gives 1 + 7 + 5 + 5 = 18.
            for (int i = 0, j = dataIndex; i < 3; i++) {
                WeatherEntity weatherEntity = arrayList.get(i);
                weatherEntity.getWeatherByYaHoo();
                data[j++] = (byte) Integer.valueOf(weatherEntity.getWeatherCode()).intValue();
                if (i == 0) {
                    //第一天额外带上当前温度
                    int iTemp = Integer.valueOf(weatherEntity.getTemperature());
                    // Each temperature is sent as a sign byte followed by its absolute value. The
                    // sign byte is 0 only above zero, so 0 and negative values get 1. For example,
                    // -5 is sent as 01 05 and 0 is sent as 01 00.
                    data[j++] = (byte) (iTemp > 0 ? 0 : 1);
                    data[j++] = (byte) Math.abs(iTemp);
                }
                int iTempMin = Integer.valueOf(weatherEntity.getMinTemperature());
                data[j++] = (byte) (iTempMin > 0 ? 0 : 1);
                data[j++] = (byte) Math.abs(iTempMin);
                int iTempMax = Integer.valueOf(weatherEntity.getMaxTemperature());
                data[j++] = (byte) (iTempMax > 0 ? 0 : 1);
                data[j++] = (byte) Math.abs(iTempMax);
            }
        } else {
            LogUtil.e("温度数据不对");
        }
        return data;
    }

    /**
     * 联系人
     */
    public static byte[] createContacts(List<ContactBean> list) {
        // A null or empty list returns null, not an empty array.
        if (list == null) {
            return null;
        }
        if (list.size() < 1) {
            return null;
        }
        int contactSize = list.size();

        //联系人没有最后一包满足20byte的概念，不足的就补0
        List<byte[]> packets = new ArrayList<>();
        // Each contact gives two 20-byte packets, first name and then phone. Both hold 0x66, the
        // list index as two big-endian bytes, a kind byte (0 for name, 1 for number), a zero byte
        // and up to 15 text bytes. For example, index 300 is sent as 01 2C.
        for (int i = 0; i < contactSize; i++) {
            byte[] namePacket = new byte[20];
            byte[] phonePacket = new byte[20];
            ContactBean contactBean = list.get(i);
            namePacket[0] = 0x66;//联系人
            //联系人列表索引
            namePacket[1] = (byte) ((i & 0xFF00) >> 8);
            namePacket[2] = (byte) (i & 0xFF);

            namePacket[3] = 0;//01是号码，0是姓名
            namePacket[4] = (byte) 0;
            // Name and number bytes come from the platform default charset, not an explicit UTF-8
            // call, and are cut to 15 bytes.
            byte[] bytesName = contactBean.getName().getBytes();
            int sendDataLen = bytesName.length;
            if (sendDataLen > 20 - 5) {//1包
                sendDataLen = 20 - 5;
            }
            System.arraycopy(bytesName, 0, namePacket, 5, sendDataLen);
            packets.add(namePacket);

            phonePacket[0] = 0x66;//联系人
            phonePacket[1] = namePacket[1];//联系人列表索引
            phonePacket[2] = namePacket[2];//联系人列表索引
            phonePacket[3] = 1;//01是号码，0是姓名
            phonePacket[4] = (byte) 0;
            byte[] bytesPhone = contactBean.getPhone().getBytes();
            sendDataLen = bytesPhone.length;
            if (sendDataLen > 20 - 5) {//1包
                sendDataLen = 20 - 5;
            }
            System.arraycopy(bytesPhone, 0, phonePacket, 5, sendDataLen);
            packets.add(phonePacket);
        }

        //把名字，电话加到数组去
        StringBuilder packetsHex = new StringBuilder();
        for (byte[] bytes : packets) {
            packetsHex.append(BleUtil.byte2HexStr(bytes));
        }
        return BleUtil.hexStr2Byte(packetsHex.toString());
    }


    /**
     * 联系人
     */
    public static List<byte[]> createContactSingle( int position,ContactBean bean) {
        // Uses the createContacts packet layout for one contact, indexed by position instead of
        // its list order. The name and phone packets are returned as two separate arrays rather
        // than one joined array.
        int contactSize = 1;

        //联系人没有最后一包满足20byte的概念，不足的就补0
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < contactSize; i++) {
            byte[] namePacket = new byte[20];
            byte[] phonePacket = new byte[20];
            namePacket[0] = 0x66;//联系人
            //联系人列表索引
            namePacket[1] = (byte) ((position & 0xFF00) >> 8);
            namePacket[2] = (byte) (position & 0xFF);
            namePacket[3] = 0;//01是号码，0是姓名
            namePacket[4] = (byte) 0;
            byte[] bytesName = bean.getName().getBytes();
            int sendDataLen = bytesName.length;
            if (sendDataLen > 20 - 5) {//1包
                sendDataLen = 20 - 5;
            }
            System.arraycopy(bytesName, 0, namePacket, 5, sendDataLen);
            packets.add(namePacket);

            phonePacket[0] = 0x66;//联系人
            phonePacket[1] = namePacket[1];//联系人列表索引
            phonePacket[2] = namePacket[2];//联系人列表索引
            phonePacket[3] = 1;//01是号码，0是姓名
            phonePacket[4] = (byte) 0;
            byte[] bytesPhone = bean.getPhone().getBytes();
            sendDataLen = bytesPhone.length;
            if (sendDataLen > 20 - 5) {//1包
                sendDataLen = 20 - 5;
            }
            System.arraycopy(bytesPhone, 0, phonePacket, 5, sendDataLen);
            packets.add(phonePacket);
        }

        return packets;
    }

    /**
     * 设置表盘
     */
    public static byte[] packDialStyle(int style, boolean isTimeFormat24) {
        // Byte 1 is the dial style, sent as its low 8 bits. Byte 2 is 1 for 24-hour time and 0 for
        // 12-hour.
        byte[] data = new byte[3];
        data[0] = (byte) 0x69;
        data[1] = (byte) style;
        data[2] = (byte) (isTimeFormat24 ? 0x01 : 0x00);
        return data;
    }

    public static byte[] getDeviceShowData() {
        // Only the code byte 0x17 is set, and bytes 1 to 3 go out as zero.
        byte[] data = new byte[4];
        data[0] = (byte) 0x17;
        return data;
    }

    /**
     * 定时测量体温
     */
    public static byte[] packTempSetting(TempSettingEntity entity) {
        // With no stored setting, a new entity with a 30-unit interval is sent, and its enable
        // flag is whatever the entity defaults to.
        if (entity == null) {
            entity = new TempSettingEntity();
            entity.setTimeSpace(30);//默认间隔30
        }
        byte[] data = new byte[3];
        data[0] = (byte) 0x6E;
        data[1] = (byte) (entity.isEnable() ? 0x01 : 0x00);
        data[2] = (byte) entity.getTimeSpace();
        return data;
    }

    public static byte[] measureTemp(boolean isMeasureTemp) {
        // Byte 1 is 1 to start a temperature measurement and 0 to stop it.
        byte[] data = new byte[2];
        data[0] = (byte) 0x6A;
        data[1] = (byte) (isMeasureTemp ? 0x01 : 0x00);
        return data;
    }
}
