// Stand-in for the maker's basecamera library: a plain camera screen (a preview of the back
// camera) that takes a picture into a file when the app broadcasts com.simpleCamera.takePhoto
// (the band's shutter), closes on com.simpleCamera.exitCamera_for_app, and reports through
// CameraSateHelper. Written from its callers (DeviceFragment and WristbandSettingActivity start
// it; BleDataProcessor sends the broadcasts). Declared in the app's manifest.
package basecamera.module.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import basecamera.module.cfg.CameraSateHelper;

public class BaseCameraTakePhotoActivity extends Activity implements SurfaceHolder.Callback {

    private static final String TAG = "BaseCamera";
    private static final String ACTION_TAKE_PHOTO = "com.simpleCamera.takePhoto";
    private static final String ACTION_EXIT = "com.simpleCamera.exitCamera_for_app";
    private static final int FAIL_NO_CAMERA = 1;
    private static final int FAIL_TAKE = 2;
    private static final int FAIL_SAVE = 3;

    private SurfaceView surfaceView;
    private Camera camera;
    private boolean surfaceReady;
    private boolean taking;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_TAKE_PHOTO.equals(intent.getAction())) {
                takePhoto();
            } else if (ACTION_EXIT.equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        setContentView(surfaceView);
        IntentFilter filter = new IntentFilter(ACTION_TAKE_PHOTO);
        filter.addAction(ACTION_EXIT);
        // The broadcasts come from the app itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "camera open failed", e);
            camera = null;
        }
        if (camera == null) {
            CameraSateHelper.getInstance().notifyTakePhotoFailure(FAIL_NO_CAMERA);
            return;
        }
        setOrientation();
        if (surfaceReady) {
            startPreview(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        taking = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "preview failed", e);
        }
    }

    /**
     * Turns the preview and the saved picture upright for the screen's rotation (back camera).
     */
    private void setOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int rotation = (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(rotation);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(rotation);
        camera.setParameters(parameters);
    }

    private void takePhoto() {
        if (camera == null || taking) {
            CameraSateHelper.getInstance().notifyTakePhotoFailure(camera == null ? FAIL_NO_CAMERA : FAIL_TAKE);
            return;
        }
        taking = true;
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    taking = false;
                    cam.startPreview();
                    savePhoto(data);
                }
            });
        } catch (RuntimeException e) {
            taking = false;
            Log.e(TAG, "take picture failed", e);
            CameraSateHelper.getInstance().notifyTakePhotoFailure(FAIL_TAKE);
        }
    }

    private void savePhoto(byte[] data) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        File file = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            Log.e(TAG, "save failed", e);
            CameraSateHelper.getInstance().notifyTakePhotoFailure(FAIL_SAVE);
            return;
        }
        CameraSateHelper.getInstance().notifyTakePhotoSuccess(file.getAbsolutePath());
    }
}
