/*
 * Shows the health home tab: a swipeable pager of metric pages with a title strip, a row of small
 * cursor bars marking the current page, and a weather summary. The page set is built from the
 * device function info held by DevFunctionAndInfoHelper, and it is rebuilt whenever a new function
 * report arrives. Each rebuild first drops the callbacks held by the old pages. Weather, function
 * and observer events are posted to the UI thread before they touch views, and observer events can
 * also lock navigation or switch the temperature unit shown.
 */
package com.draletix.tech.wfit.activity.home.health;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.home.health.pages.BaseViewPageAdapter;
import com.draletix.tech.wfit.activity.home.health.pages.HrOxBpTempPageView;
import com.draletix.tech.wfit.activity.home.health.pages.StepSleepGpsPageView;
import com.draletix.tech.wfit.base.BaseFragment;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.bean.DevFunctionInfoBean;
import com.draletix.tech.wfit.bleMoudle.dataHelper.DevFunctionAndInfoHelper;
import com.draletix.tech.wfit.bleMoudle.extra.TimeChangeReceiver;
import com.draletix.tech.wfit.bleMoudle.gpsLocation.GpsLocationHelper;
import com.draletix.tech.wfit.netModule.entity.baseBean.WeatherEntity;
import com.draletix.tech.wfit.observer.ObjObserver;
import com.draletix.tech.wfit.observer.ObjType;
import com.draletix.tech.wfit.observerModule.UnitChangeHelper;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDeviceOtherInfo;
import com.draletix.tech.wfit.sharedpreferences.entity.DeviceOtherInfoEntity;
import com.draletix.tech.wfit.utils.ResouceUtils;

import java.util.ArrayList;
import java.util.List;

import npBase.BaseCommon.widget.YCViewPager;
import npble.nopointer.ble.conn.NpBleConnCallback;

import npwidget.nopointer.utils.SizeUtils;

/**
 * The three registrations in initTable are undone by the matching unregister calls in onDestroy.
 */
public class HealthFragment extends BaseFragment
        implements DevFunctionAndInfoHelper.DeviceFunctionCallback, ObjObserver.ObjCallback, GpsLocationHelper.LocationAndWeatherCallback {
    @BindView(R.id.stb_title)
    SlidingScaleTabLayout stb_title;
    @BindView(R.id.functionViewPager)
    YCViewPager functionViewPager;
    @BindView(R.id.cursor_views)
    LinearLayout cursor_views;
    @BindView(R.id.status_weacher_info_layout)
    View status_weacher_info_layout;
    @BindView(R.id.status_weather_icon_iv)
    ImageView status_weather_icon_iv;
    @BindView(R.id.status_weather_temp_tv)
    TextView status_weather_temp_tv;
    @BindView(R.id.status_weather_info_tv)
    TextView status_weather_info_tv;
    @BindView(R.id.stb_title_mask)
    View stb_title_mask;

    /**
     * Icon resource for each weather code from 0 to 13; updateWeatherInfo shows entry 0 for codes
     * of 14 or more.
     */
    private int[] arrWeatherIcon = new int[14];
    /**
     * Last weather received; it stays null until onCurrentWeather runs, and updateWeatherInfo does
     * nothing while it is null.
     */
    private WeatherEntity currentWeather = null;
    /**
     * One cursor bar per page, at the same index as its page in viewList, so updateIndex can
     * highlight a bar by pager position.
     */
    List<View> cursors = new ArrayList<>();
    /**
     * Pages currently handed to the adapter; releasePages walks this list, so it must still hold
     * the old pages when a rebuild starts.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * One adapter reused across rebuilds; each rebuild gives it the new viewList and sets it on
     * the pager again.
     */
    private BaseViewPageAdapter baseViewPageAdapter = new BaseViewPageAdapter();

    @Override
    protected int loadLayout() {
        return R.layout.fragment_health_layout;
    }

    @Override
    protected void initView() {
        // Registered again here, since onDestroy unregisters it; a second register is ignored.
        TimeChangeReceiver.getInstance().register(getContext());
        initTable();
    }

    @Override
    public void onDestroy() {
        //注销时间修改广播
        super.onDestroy();
        // The device, observer and location callbacks registered in initTable go with the
        // fragment, and so do the pages' own.
        DevFunctionAndInfoHelper.getInstance().unRegisterDeviceFunctionCallback(this);
        ObjObserver.getInstance().unRegisterCallback(this);
        GpsLocationHelper.getInstance().unRegisterCallback(this);
        // The pages from the last build are never replaced by another rebuild, so they are
        // released here.
        releasePages();
        TimeChangeReceiver.getInstance().unRegister(getContext());
    }

    /**
     * Drops the observer and connection callbacks the current pages registered.
     */
    private void releasePages() {
        for (View page : viewList) {
            // A page may implement either interface, both or neither, so each one is checked
            // separately.
            if (page instanceof ObjObserver.ObjCallback) {
                ObjObserver.getInstance().unRegisterCallback((ObjObserver.ObjCallback) page);
            }
            if (page instanceof NpBleConnCallback) {
                NpBleManager.getInstance().unRegisterConnCallback((NpBleConnCallback) page);
            }
        }
    }

    private void initTable() {
        // Swiping starts enabled; UI_CANT_TOUCH turns it off and UI_CAN_TOUCH turns it back on.
        functionViewPager.setScanScroll(true);
        // Builds the first page set from the cached function info before the function callback is
        // registered below.
        initTitleViewPager();
        arrWeatherIcon[0] = R.mipmap.ico_weather_0;
        arrWeatherIcon[1] = R.mipmap.ico_weather_1;
        arrWeatherIcon[2] = R.mipmap.ico_weather_2;
        arrWeatherIcon[3] = R.mipmap.ico_weather_3;
        arrWeatherIcon[4] = R.mipmap.ico_weather_4;
        arrWeatherIcon[5] = R.mipmap.ico_weather_5;
        arrWeatherIcon[6] = R.mipmap.ico_weather_6;
        arrWeatherIcon[7] = R.mipmap.ico_weather_7;
        arrWeatherIcon[8] = R.mipmap.ico_weather_8;
        arrWeatherIcon[9] = R.mipmap.ico_weather_9;
        arrWeatherIcon[10] = R.mipmap.ico_weather_10;
        arrWeatherIcon[11] = R.mipmap.ico_weather_11;
        arrWeatherIcon[12] = R.mipmap.ico_weather_12;
        arrWeatherIcon[13] = R.mipmap.ico_weather_13;
        // From here on, each new device function report rebuilds the pages through onGetFunction.
        DevFunctionAndInfoHelper.getInstance().registerDeviceFunctionCallback(this);
        ObjObserver.getInstance().registerCallback(this);
        GpsLocationHelper.getInstance().registerCallback(this);
        functionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted cursor bar on the selected page.
                updateIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onGetFunction(DevFunctionInfoBean bean) {
        // The view binding's unbind sets stb_title to null, so a report that arrives after the
        // views are gone is dropped.
        if (getActivity() == null || stb_title == null)
            return;
        // The rebuild touches views, so it runs on the UI thread; initTitleViewPager reads the
        // function info back from DevFunctionAndInfoHelper.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initTitleViewPager();
            }
        });
    }

    @Override
    public void onCurrentWeather(WeatherEntity weatherEntity) {
        if (getActivity() == null || status_weacher_info_layout == null)
            return;
        // Stored before posting, so a later REFRESH_TEMP_UNIT event can redraw from it.
        currentWeather = weatherEntity;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateWeatherInfo();
            }
        });

    }

    @Override
    public void onObserver(ObjType objType, Object obj) {
        if (functionViewPager == null || getActivity() == null) {
            return;
        }
        // Every other event type is ignored.
        if (objType == ObjType.UI_CAN_TOUCH || objType == ObjType.UI_CANT_TOUCH
                || objType == ObjType.REFRESH_TEMP_UNIT) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Locked state: swiping is off, the mask becomes clickable, and the tab strip
                    // and cursor bars are dimmed to 10% opacity.
                    if (objType == ObjType.UI_CANT_TOUCH) {
                        functionViewPager.setScanScroll(false);
                        stb_title_mask.setClickable(true);
                        stb_title.setAlpha(0.1f);
                        cursor_views.setAlpha(0.1f);
                    } else if (objType == ObjType.UI_CAN_TOUCH) {
                        functionViewPager.setScanScroll(true);
                        stb_title_mask.setClickable(false);
                        stb_title.setAlpha(1f);
                        cursor_views.setAlpha(1f);
                    } else if (objType == ObjType.REFRESH_TEMP_UNIT) {
                        updateWeatherInfo();
                    }
                }
            });
        }
    }

    private void updateWeatherInfo() {
        // Both callers already run on the UI thread, where runOnUiThread runs the block at once,
        // so posting again adds no delay.
        if (getActivity() != null && currentWeather != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The temperature unit comes from stored device settings; when nothing is
                    // stored, a default entity supplies the tempIndex tested below.
                    DeviceOtherInfoEntity deviceOtherInfoEntity = SharedPrefereceDeviceOtherInfo.read();
                    if (null == deviceOtherInfoEntity) deviceOtherInfoEntity = new DeviceOtherInfoEntity();
                    if (currentWeather == null) {
                        status_weacher_info_layout.setVisibility(View.INVISIBLE);
                    } else {
                        status_weacher_info_layout.setVisibility(View.VISIBLE);
                        // Appending "" turns the value into a String for setText, whatever type
                        // the getter returns.
                        status_weather_info_tv.setText(currentWeather.getWeatherByYaHoo() + "");
                        // The weather code is parsed as an integer and used to index
                        // arrWeatherIcon; for example, code "5" shows ico_weather_5, while "20" is
                        // past the 14 entries and shows ico_weather_0.
                        int iconIndex = Integer.valueOf(currentWeather.getWeatherCode());
                        if (iconIndex >= arrWeatherIcon.length) iconIndex = 0;
                        status_weather_icon_iv.setImageResource(arrWeatherIcon[iconIndex]);
                    }
                    // A tempIndex of 0 means Celsius, and the stored min and max are shown
                    // unchanged as min, unit, tilde, max, unit; any other value converts both ends
                    // to Fahrenheit.
                    if (deviceOtherInfoEntity.getTempIndex() == 0) {
                        String unitStr = ResouceUtils.getString(R.string.unit_temp_c);
                        String showC = currentWeather.getMinTemperature() + unitStr
                                + "~" + currentWeather.getMaxTemperature() + unitStr;
                        status_weather_temp_tv.setText(showC);
                    } else {
                        Integer.valueOf(currentWeather.getTemperature());
                        // Min and max are parsed as floats, converted, and formatted to one
                        // decimal place in the default locale.
                        String minF = String.format("%.1f", UnitChangeHelper.temperatureC2F(Float.valueOf(currentWeather.getMinTemperature())));
                        String maxF = String.format("%.1f", UnitChangeHelper.temperatureC2F(Float.valueOf(currentWeather.getMaxTemperature())));
                        String unitStr = ResouceUtils.getString(R.string.unit_temp_f);
                        String showF = minF + unitStr + "~" + maxF + unitStr;
                        status_weather_temp_tv.setText(showF);
                    }

                }
            });

        }
    }


    private void updateIndex(int index) {
        // Every bar is reset to white and only the selected one is highlighted; index stays below
        // cursors.size() because initTitleViewPager adds exactly one bar for each page.
        for (View view : cursors) {
            view.setBackgroundResource(R.color.white);
        }
        cursors.get(index).setBackgroundResource(R.color.nav_select_color);
    }

    private View createCursorView() {
        View view = new View(getContext());
        // Each bar is 10dp by 2dp; the 1dp margins set below still apply because the same params
        // object stays attached to the view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(getContext(), 10), SizeUtils.dp2px(getContext(), 2));
        view.setLayoutParams(params);
        params.leftMargin = SizeUtils.dp2px(getContext(), 1);
        params.rightMargin = SizeUtils.dp2px(getContext(), 1);
        view.setBackgroundResource(R.color.white);

        return view;
    }

    private void initTitleViewPager() {
        // Old pages must be released before viewList is cleared, or their callbacks could no
        // longer be reached to unregister them.
        releasePages();
        viewList.clear();
        cursors.clear();
        // Bars from the last build are removed from the screen as well as from the list, so only
        // the new set is shown.
        cursor_views.removeAllViews();
        cursors = new ArrayList<>();
        DevFunctionInfoBean functionInfoBean = DevFunctionAndInfoHelper.getInstance().getDeviceFunction();
        if (null == functionInfoBean) functionInfoBean = new DevFunctionInfoBean();
        // Temperature is forced on, so the temperature page is present whatever the device
        // reports.
        functionInfoBean.setSupportTemp(true);
        List<String> titles = new ArrayList<>();
        // page types: StepSleepGpsPageView 0 step, 1 sleep, 2 gps; HrOxBpTempPageView 0 hr, 1 oxygen, 2 blood, 3 temp
        if (functionInfoBean.isSupportStep()) {
            viewList.add(new StepSleepGpsPageView(getContext(), 0, this));
            titles.add(ResouceUtils.getString(R.string.step_text));
            cursors.add(createCursorView());
        }
        if (functionInfoBean.isSupportSleep()) {
            viewList.add(new StepSleepGpsPageView(getContext(), 1, this));
            titles.add(ResouceUtils.getString(R.string.sleep_text));
            cursors.add(createCursorView());
        }
        if (functionInfoBean.isSupportTemp()) {
            viewList.add(new HrOxBpTempPageView(getContext(), 3, this));
            titles.add(ResouceUtils.getString(R.string.temp));
            cursors.add(createCursorView());
        }
        if (functionInfoBean.isSupportHr()) {
            viewList.add(new HrOxBpTempPageView(getContext(), 0, this));
            titles.add(ResouceUtils.getString(R.string.heart_text));
            cursors.add(createCursorView());
        }

        if (functionInfoBean.isSupportBlood()) {
            viewList.add(new HrOxBpTempPageView(getContext(), 2, this));
            titles.add(ResouceUtils.getString(R.string.blood_text));
            cursors.add(createCursorView());
        }

        if (functionInfoBean.isSupportOx()) {
            viewList.add(new HrOxBpTempPageView(getContext(), 1, this));
            titles.add(ResouceUtils.getString(R.string.oxygen_text));
            cursors.add(createCursorView());
        }
        // The GPS page is added unconditionally and always last, so with temperature forced on
        // there are at least two pages, and updateIndex(0) below always finds a bar.
        viewList.add(new StepSleepGpsPageView(getContext(), 2, this));
        titles.add(ResouceUtils.getString(R.string.gps_text));
        cursors.add(createCursorView());

        for (View view : cursors) {
            cursor_views.addView(view);
        }


        // The adapter is set on the pager again so it picks up the new page list; the title strip
        // is then bound with the titles in page order.
        baseViewPageAdapter.setViewList(viewList);
        functionViewPager.setAdapter(baseViewPageAdapter);
        stb_title.setViewPager(functionViewPager, titles.toArray(new String[0]));
        updateIndex(0);
    }
}
