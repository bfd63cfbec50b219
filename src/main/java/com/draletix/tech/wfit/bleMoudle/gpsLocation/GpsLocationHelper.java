/*
 * Gets the phone's position from the AMap location client and turns each good fix into a saved
 * LocationEntity and a weather request. Valid weather goes to registered listeners, to local
 * storage and, when a device is connected, to that device. initGps() must run first; until then
 * startLocation() and stopLocation() do nothing. A good fix stops the client, and stopLocation()
 * queues a forced restart one hour later, so after the first good fix, locating and weather
 * refresh repeat about hourly. The Handler, cached weather, write flag and retry counter are
 * shared by the network callback and the delayed runnables.
 */
package com.draletix.tech.wfit.bleMoudle.gpsLocation;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataBaleUtils;
import com.draletix.tech.wfit.netModule.NetManager;
import com.draletix.tech.wfit.netModule.entity.baseBean.LocationEntity;
import com.draletix.tech.wfit.netModule.entity.baseBean.WeatherEntity;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceLocation;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceOther;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceWeather;
import com.draletix.tech.wfit.sharedpreferences.entity.OtherDataEntity;

import java.util.HashSet;

import npBase.BaseCommon.util.common.DateTimeUtils;
import npBase.BaseCommon.util.log.LogUtil;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

/**
 * 描述  获取GPS 经纬度帮助类
 */
public class GpsLocationHelper implements AMapLocationListener {
    /**
     * 单例
     */
    private static final GpsLocationHelper ourInstance = new GpsLocationHelper();
    //设备定位
    private AMapLocationClient mlocationClient;

    /**
     * 回调一个小时,毫秒
     */
    private static final long timeSpace = 1000 * 60 * 60;


    /**
     * 返回当前位置和天气状态
     */
    private HashSet<LocationAndWeatherCallback> callbackHashSet;

    public static GpsLocationHelper getInstance() {
        return ourInstance;
    }

    private GpsLocationHelper() {
        callbackHashSet = new HashSet<>();
    }

    public void registerCallback(LocationAndWeatherCallback callback) {
        if (!callbackHashSet.contains(callback))
            callbackHashSet.add(callback);
    }

    public void unRegisterCallback(LocationAndWeatherCallback callback) {
        if (callbackHashSet.contains(callback))
            callbackHashSet.remove(callback);
    }

    /**
     * Listeners get only the first recentData entry, called synchronously in HashSet order.
     */
    private void notifyWeather(WeatherEntity weatherEntity) {
        for (LocationAndWeatherCallback locationAndWeatherCallback : callbackHashSet) {
            locationAndWeatherCallback.onCurrentWeather(weatherEntity);
        }
    }

    /**
     * 初始化用户定位
     */
    public void initGps(Context context) {
        // Only configures the client, with a 5 second interval, battery-saving mode and GPS first;
        // nothing is located until startLocation().
        mlocationClient = new AMapLocationClient(context);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //优先获取GPS信号
        mLocationOption.setGpsFirst(true);
        //设置定位模式为电池最低
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位间隔5S
        mLocationOption.setInterval(5000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
    }

    /**
     * 总共逻辑为，如果当前定位信息是一个小时之前的，继续请求更新天气
     * 如果是一个小时以内的，直接获取缓存数据
     * 当前5秒内最多只回调一次定位数据，代表定位系统最短回调时间为5秒
     *
     * @param isForceRequestLocation 是否强制请求系统定位,不考虑是否大于一个小时
     */
    public void startLocation(boolean isForceRequestLocation) {

        //判断当前定位是否空
        if (mlocationClient == null) return;
        LogUtil.e("是否强制请求定位:" + isForceRequestLocation);
        // A forced request skips the age check; the hourly handler restart takes this path.
        if (isForceRequestLocation) {
            mlocationClient.startLocation();
        } else {
            //判断当前时间
            OtherDataEntity otherDataEntity = SharedPrefereceOther.read();
            // A missing record is replaced by a fresh entity so the comparison below still runs on
            // its default timestamp.
            if (otherDataEntity == null) {
                otherDataEntity = new OtherDataEntity();
            }
            LogUtil.e("上次天气更新时间：" + DateTimeUtils.formatDate("yyyy-MM-dd HH:mm:ss", otherDataEntity.getLastWeatherDate()));
            //如果当前时间>上次获取时间+1小时
            if (otherDataEntity.getLastWeatherDate() + timeSpace < System.currentTimeMillis()) {
                mlocationClient.startLocation();
            }
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {

        //判断当前定位是否空
        if (mlocationClient == null) return;
        LogUtil.e("停止定位");
        mlocationClient.stopLocation();
        // Every stop queues a forced start one hour later, whether or not a weather request
        // succeeded. It replaces one queued by an earlier stop.
        if (handler != null) {
            //一小时后刷新天气数据
            handler.removeCallbacksAndMessages(this);
            // The token "this" limits the removal above to items posted here, so a pending
            // updateWeatherRun survives. uptimeMillis pauses in deep sleep, so the hour can run
            // longer in wall-clock time.
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("一小时后刷新一下天气数据");
                    startLocation(true);
                }
            }, this, SystemClock.uptimeMillis() + timeSpace);
        }
    }

    /**
     * 定位回调
     *
     */
    @Override
    public void onLocationChanged(AMapLocation location) {

        if (location == null) {
            return;
        }
        LogUtil.e("debug_location==>" + location.getErrorCode());
        // A fix with a non-zero error code is ignored and the client keeps running at its
        // interval, so no hourly restart is queued until a good fix arrives.
        if (location != null && location.getErrorCode() == 0) {
            LogUtil.e("debug_location==>" + location.getAddress());
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            LocationEntity locationEntity = new LocationEntity();
            locationEntity.setCity(location.getCity());
            locationEntity.setLat(lat);
            locationEntity.setLon(lon);
            locationEntity.setCityCode(location.getCityCode());
            locationEntity.setProvince(location.getProvince());
            locationEntity.setCountry(location.getCountry());
            //先保存本地
            SharedPrefereceLocation.save(locationEntity);
            // Each good fix clears the flag set by clearWeatherBuffer() and gives the new request
            // a fresh retry budget.
            isWriteWeather = false;
            weatherRetryCount = 0;
            requestCurrentWeather(locationEntity);
            stopLocation();
        }
    }

    /**
     * 天气查询
     */
    private void requestCurrentWeather(final LocationEntity locationEntity) {

        NetManager.getNetManager().yahooWeather(locationEntity, new YCResponseListener<YCRespData<WeatherEntity>>() {
            @Override
            public void onSuccess(YCRespData<WeatherEntity> data) {
                // A reply counts only with a non-empty temperature and at least one recentData
                // entry; anything else goes to the retry branch.
                if (data != null && data.getData() != null && !TextUtils.isEmpty(data.getData().getTemperature())
                        && data.getData().getRecentData() != null && data.getData().getRecentData().size() >= 1) {//看看获取的数据是正确的
                    //当前数据不为空，是当前时间的天气
                    lastWeatherEntity = data.getData();
                    //回调最新的天气
                    notifyWeather(lastWeatherEntity.getRecentData().get(0));

                    //设置天气更新时间
                    OtherDataEntity otherDataEntity = SharedPrefereceOther.read();
                    if (otherDataEntity == null) otherDataEntity = new OtherDataEntity();
                    // startLocation(false) compares against this saved time, so only valid weather
                    // restarts the one-hour window.
                    otherDataEntity.setLastWeatherDate(System.currentTimeMillis());
                    SharedPrefereceOther.save(otherDataEntity);
                    //并且保存
                    SharedPrefereceWeather.save(data.getData());
                    //如果已连接上手环就直接传输天气
                    if (NpBleManager.getInstance().isConn()) {
                        //判断是否在传输同步历史数据
                        if (NpBleManager.getInstance().isSyncHistoryData()) {
                            // During history sync the write is put off 2 seconds, once. The
                            // runnable then checks only canWriteData(false), not the sync state.
                            handler.postDelayed(updateWeatherRun, 2000);
                        } else {
                            if (NpBleManager.getInstance().canWriteData(false)) {
                                NpBleManager.getInstance().writeData(DevDataBaleUtils.packageWeather(lastWeatherEntity));
                            }
                        }
                    }
                } else if (weatherRetryCount++ < 3) {
                    //否则重新请求
                    LogUtil.e("天气数据没有拿到,继续请求");
                    // Retries at once with the same location, at most 3 times per fix. The hourly
                    // restart tries again later.
                    requestCurrentWeather(locationEntity);
                }
            }
        });
    }

    /**
     * It is created with the no-argument constructor while the singleton is built, so it binds to
     * the Looper of the thread that first loads this class. That thread must have a Looper, or
     * construction throws.
     */
    private Handler handler = new Handler();
    /**
     * 保存最新一份的天气
     */
    private WeatherEntity lastWeatherEntity = null;
    /**
     * Set by clearWeatherBuffer() and reset on each good fix, so a clear holds only until the next
     * location.
     */
    private boolean isWriteWeather = false;
    /**
     * Counts immediate weather retries for the current fix.
     */
    private int weatherRetryCount = 0;

    /**
     * 写入天气
     */
    private Runnable updateWeatherRun = new Runnable() {
        @Override
        public void run() {
            // Writes the cached weather once if the link accepts data. The runnable never re-posts
            // itself; the lines below only drop further queued copies.
            if (lastWeatherEntity != null) {
                if (NpBleManager.getInstance().canWriteData(false))
                    NpBleManager.getInstance().writeData(DevDataBaleUtils.packageWeather(lastWeatherEntity));
            }

            if (!isWriteWeather) {
                handler.removeCallbacks(updateWeatherRun);
            } else {
                clearWeatherBuffer();
            }
        }
    };


    /**
     * 清空天气
     * 停止更新天气数据
     */
    public void clearWeatherBuffer() {
        // Drops pending weather writes only. The delayed restart posted by stopLocation() stays.
        isWriteWeather = true;
        if (updateWeatherRun != null && handler != null) {
            handler.removeCallbacks(updateWeatherRun);
        }
    }

    /**
     * 回调当前天气信息
     */
    public interface LocationAndWeatherCallback {
        /**
         * 当前天气
         *
         * @param weatherEntity 气象
         */
        void onCurrentWeather(WeatherEntity weatherEntity);
    }
}
