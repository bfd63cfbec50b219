/*
 * Shows one training record: its step, distance and calorie values as text and its route as a line
 * on an AMap map. onCreate parses the "latLngList" extra from JSON, inflates the layout, sets up
 * the text and map in initView, then draws the route. drawAllLine must run after initView because
 * it uses the aMap created there. MapView lifecycle calls are passed on in onResume, onPause and
 * onDestroy, and tapping the back image closes the screen.
 */
package com.draletix.tech.wfit.activity.history.sport;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.draletix.tech.wfit.R;

import java.lang.reflect.Type;
import java.util.List;

import npBase.BaseCommon.base.activity.ActivityManager;

public class TrainHistoryMapActivity extends Activity {

    private TextView stepValueTxtView;
    private TextView distanceValueTxtView;
    private TextView calorieValueTxtView;

    private MapView mapView;
    private AMap aMap;

    private ImageView mapReduceImgView;


    /**
     * Route points parsed in onCreate; drawAllLine draws nothing when this is null or empty.
     */
    private List<LatLng> latLngList;

    private PolylineOptions polylineOptions;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityManager.getInstance().putActivity(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        Gson gson = new Gson();
        Type type = new TypeToken<List<LatLng>>() {
        }.getType();
        // TypeToken keeps the List<LatLng> element type, so Gson builds LatLng objects rather than
        // generic maps.
        latLngList = gson.fromJson(getIntent().getStringExtra("latLngList"), type); //String to List

        setContentView(R.layout.activity_train_history_map_layout);
        initView(savedInstanceState);

        drawAllLine();             //画出所有的坐标线


        super.onCreate(savedInstanceState);
    }

    public void initView(Bundle savedInstanceState) {

        stepValueTxtView = findViewById(R.id.train_history_map_step_value_txtView); //步数值

        // The three values are shown exactly as sent, already converted to strings by the sender.
        stepValueTxtView.setText(getIntent().getStringExtra("step"));

        distanceValueTxtView = findViewById(R.id.train_history_map_distance_value_txtView); //距离值

        distanceValueTxtView.setText(getIntent().getStringExtra("distance"));

        calorieValueTxtView = findViewById(R.id.train_history_map_calorie_value_txtView);  //卡路里值

        calorieValueTxtView.setText(getIntent().getStringExtra("calorie"));

        mapView = findViewById(R.id.train_history_mapView);

        // The MapView must get onCreate before its map is used below.
        mapView.onCreate(savedInstanceState); // 此方法必须调用

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.myLocationType(6);
        myLocationStyle.showMyLocation(true);

        // The map object is fetched only once per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        aMap.setMyLocationStyle(myLocationStyle);

        // Turns on the location layer styled above, with its border and fill made transparent.
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示，非必需设置的

        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));//缩放到18级

        mapReduceImgView = findViewById(R.id.train_map_history_reduce_imgView);

        mapReduceImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Adds one solid 2dp geodesic line joining all route points in list order.
     */
    private void drawAllLine() {
        if (latLngList != null && !latLngList.isEmpty()) {
            polylineOptions = new PolylineOptions();
            polylineOptions.setDottedLine(false);// 设置是否是画虚线
            polylineOptions.geodesic(true); // 设置 geodesic 属性为true，表示绘制的是大地曲线
            polylineOptions.visible(true);
            polylineOptions.color(Color.parseColor("#01DEB3")).width(QMUIDisplayHelper.dp2px(this, 2));
            polylineOptions.addAll(latLngList);
            aMap.addPolyline(polylineOptions);
        }
    }

    /**
     * Each lifecycle call is forwarded to the MapView, which needs them to run and release the
     * map.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

}
