/*
 * Shows a full-screen map of the current training session. The route so far is read from the
 * static TrainProgressActivity.latLngList and drawn once as a polyline. Each new location fix more
 * than 1 m from the previous one is added to that same list and drawn as its own segment. Step,
 * distance and calorie texts start from the intent extras "step", "distance" and "calorie". After
 * that, TrainProgressActivity updates them through the handler registered in onResume and cleared
 * in onDestroy.
 */
package com.draletix.tech.wfit.activity.home.health.train;

import android.app.Activity;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.draletix.tech.wfit.R;

import npBase.BaseCommon.base.activity.ActivityManager;

public class TrainMapActivity extends Activity implements AMap.OnMyLocationChangeListener {

    //地图视图
    private MapView mapView;
    //地图操作类,初始化，承载基本地图图层，控制地图各种设置等等
    private AMap aMap;
    //步数
    private TextView stepValueTxtView;
    //距离
    private TextView distanceValueTxtView;
    //卡路里
    private TextView calorieValueTxtView;
    //时间
    private TextView timeTxtView;
    //缩小按钮
    private ImageView mapReduceImgView;
    //线条参数设置
    private PolylineOptions polylineOptions;
    //旧点和新点，旧点是用来计算距离的
    private LatLng oldLatLng, newLatLng;
    //新点与旧点距离
    private float distance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Adds this activity to the shared ActivityManager instance before any setup runs.
        ActivityManager.getInstance().putActivity(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_map_layout);
        //刚进来，先 绑定数据，监听
        initView(savedInstanceState);
        // 绘制所有点
        drawAllLine();
    }

    public void initView(Bundle savedInstanceState) {
        mapView = findViewById(R.id.train_mapView);
        // The MapView is handed the saved state here, and the lifecycle methods below forward
        // onResume, onPause, onSaveInstanceState and onDestroy to it.
        mapView.onCreate(savedInstanceState);

        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        // With a 2000 ms interval, onMyLocationChange is called roughly every two seconds in
        // continuous mode.
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        //去掉定位结果圆形周围的半透明蓝色部分
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);

        myLocationStyle.myLocationType(4);//定位、且将视角移动到地图中心点，定位点依照设备方向旋转，并且会跟随设备移动。

        myLocationStyle.showMyLocation(true);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        final UiSettings uiSettings = aMap.getUiSettings();
        // The built-in locate button is hidden because location type 4 already keeps the camera on
        // the device.
        uiSettings.setMyLocationButtonEnabled(false);

        //设置监听当前位置
        aMap.setOnMyLocationChangeListener(this);
        aMap.getMyLocation();
        //设置地图缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        //缩小空间
        mapReduceImgView = findViewById(R.id.train_map_reduce_imgView);
        mapReduceImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reduce button only finishes this screen and returns to the one below it.
                finish();
            }
        });
        //数据加载
        stepValueTxtView = findViewById(R.id.train_map_step_value_txtView);
        // These extras only give the starting values; case 1 of the handler overwrites them later.
        stepValueTxtView.setText(getIntent().getStringExtra("step"));
        distanceValueTxtView = findViewById(R.id.train_map_distance_value_txtView);
        distanceValueTxtView.setText(getIntent().getStringExtra("distance"));
        calorieValueTxtView = findViewById(R.id.train_map_calorie_value_txtView);
        calorieValueTxtView.setText(getIntent().getStringExtra("calorie"));
        // The time text gets no starting value and is filled only by message 2.
        timeTxtView = findViewById(R.id.train_map_time_value_txtView);

    }

    /**
     * 绘制所有的线条
     */
    private void drawAllLine() {
        // With no recorded points there is no route, so no polyline is added.
        if (TrainProgressActivity.latLngList == null || TrainProgressActivity.latLngList.isEmpty()) {
            return;
        }
        polylineOptions = new PolylineOptions();
        polylineOptions.setDottedLine(false);//设置是否是虚线
        polylineOptions.geodesic(false);     //设置是否大地曲线
        polylineOptions.visible(true);
        polylineOptions.color(Color.parseColor("#01DEB3")).width(QMUIDisplayHelper.dp2px(this, 2));
        // addAll joins every recorded point, in list order, into a single polyline.
        aMap.addPolyline(polylineOptions.addAll(TrainProgressActivity.latLngList));

    }

    /**
     * 绘制两点之间线
     *
     * @param newPoint 新点
     * @param oldPoint 旧点
     */
    private void drawLine(LatLng newPoint, LatLng oldPoint) {
        // Each call builds a separate two-point polyline on top of the route drawn by drawAllLine,
        // using the same style.
        polylineOptions = new PolylineOptions();
        polylineOptions.setDottedLine(false);//设置是否是虚线
        polylineOptions.geodesic(false);     //设置是否大地曲线
        polylineOptions.visible(true);
        polylineOptions.color(Color.parseColor("#01DEB3")).width(QMUIDisplayHelper.dp2px(this, 2));
        aMap.addPolyline(polylineOptions.add(oldPoint, newPoint));
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        // Registering in onResume and clearing only in onDestroy means TrainProgressActivity can
        // keep sending updates while this screen is paused.
        TrainProgressActivity.setHandler(handler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        TrainProgressActivity.setHandler(null);
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            newLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // On the first fix, old and new are the same point, so the coordinate check below
            // fails and nothing is measured or drawn.
            if (oldLatLng == null) {
                oldLatLng = newLatLng;
            }
            if (oldLatLng.latitude != newLatLng.latitude || oldLatLng.longitude != newLatLng.longitude) {
                distance = AMapUtils.calculateLineDistance(oldLatLng, newLatLng);
                // Moves of 1 m or less are treated as drift and are not recorded. oldLatLng still
                // moves to the new point below, so two 0.8 m moves in a row never add a point.
                if (distance > 1) {
                    // The point is added to the list shared with TrainProgressActivity, so
                    // drawAllLine can redraw it the next time this screen opens.
                    TrainProgressActivity.latLngList.add(newLatLng);
                    //距离相隔大于指定值可以认为不是漂移，需要绘图
                    drawLine(newLatLng, oldLatLng);
                }
            }
            oldLatLng = newLatLng;
        } else {
            // A null location only shows a short failure toast; the old point is left as it was.
            Toast.makeText(this, getResources().getString(R.string.location_failure_), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 业务处理，刷新 UI
     * 更新时间
     * 更新数据
     */
    //UI处理模块
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Message 1 carries "step|distance|calorie" as a single String, and message 2 carries
            // the time text; any other code is ignored.
            switch (msg.what) {
                case 1:
                    // The pipe is escaped because split takes a regular expression, and a bare |
                    // would match the empty string.
                    String[] data = ((String) msg.obj).split("\\|");
                    stepValueTxtView.setText(data[0]);
                    distanceValueTxtView.setText(data[1]);
                    calorieValueTxtView.setText(data[2]);
                    break;
                case 2:
                    timeTxtView.setText((String) msg.obj);
                    break;
                default:
                    break;
            }
            // Calling super afterwards still runs the usual dispatch, so a Runnable callback or
            // handleMessage would also run for this message.
            super.dispatchMessage(msg);
        }
    };

}
