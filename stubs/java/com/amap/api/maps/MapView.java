// Stand-in for AMap's MapView (AMap is replaced here: its map is a native renderer): a plain view
// with no map tiles that draws the AMap's polylines (and the my-location point) fitted to the view,
// never zoomed in past the camera's zoom level. Location updates stop in onDestroy and when the
// view leaves its window.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public AMap getMap() {
        return map;
    }

    /** The plain map keeps no state of its own, so the lifecycle calls other than onDestroy do nothing. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        map.setMyLocationEnabled(false);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<LatLng> all = new ArrayList<LatLng>();
        for (Polyline line : map.polylines) {
            if (line.isVisible()) {
                all.addAll(line.getPoints());
            }
        }
        Location here = map.shownLocation();
        if (here != null) {
            all.add(new LatLng(here.getLatitude(), here.getLongitude()));
        }
        if (all.isEmpty()) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLng p : all) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        // Equirectangular projection around the middle latitude; scale in px per degree.
        double cos = Math.cos(Math.toRadians((minLat + maxLat) / 2));
        float margin = 24 * getResources().getDisplayMetrics().density;
        double spanX = (maxLng - minLng) * cos;
        double spanY = maxLat - minLat;
        double scale = 256 * Math.pow(2, map.zoom) / 360 * getResources().getDisplayMetrics().density;
        if (spanX > 0) {
            scale = Math.min(scale, (getWidth() - 2 * margin) / spanX);
        }
        if (spanY > 0) {
            scale = Math.min(scale, (getHeight() - 2 * margin) / spanY);
        }
        double centreLng = (minLng + maxLng) / 2;
        double centreLat = (minLat + maxLat) / 2;
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines) {
            if (!line.isVisible() || line.getPoints().isEmpty()) {
                continue;
            }
            path.reset();
            for (int i = 0; i < line.getPoints().size(); i++) {
                LatLng p = line.getPoints().get(i);
                float x = (float) (getWidth() / 2f + (p.longitude - centreLng) * cos * scale);
                float y = (float) (getHeight() / 2f - (p.latitude - centreLat) * scale);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        if (here != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF2E7CF6);
            canvas.drawCircle((float) (getWidth() / 2f + (here.getLongitude() - centreLng) * cos * scale),
                    (float) (getHeight() / 2f - (here.getLatitude() - centreLat) * scale),
                    6 * getResources().getDisplayMetrics().density, paint);
        }
    }
}
