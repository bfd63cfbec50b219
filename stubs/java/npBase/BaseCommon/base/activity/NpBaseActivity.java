// Stand-in for the maker's npBase library: the activity base of every screen. Written from its
// callers (BaseActivity and the screens under it): it sets the layout, binds the ButterKnife
// fields, runs the hooks in order, asks for runtime permissions, and picks an image from the
// system picker or the camera, cropped square.
package npBase.BaseCommon.base.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import npPermission.nopointer.core.RequestPermissionInfo;
import npPermission.nopointer.core.YCPermissionRequester;
import npPermission.nopointer.utils.PermissionPageUtils;

public abstract class NpBaseActivity extends FragmentActivity {

    private static final int REQUEST_PERMISSION = 0x5A01;
    private static final int REQUEST_GALLERY = 0x5A02;
    private static final int REQUEST_CAMERA = 0x5A03;
    /**
     * Side in pixels of the square image handed to onImageSelect.
     */
    private static final int CUT_SIZE = 240;

    private Unbinder unbinder;
    private RequestPermissionInfo permissionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().putActivity(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Dark screens keep light status bar icons; the others get dark ones.
            View decorView = getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(isDarkMode()
                    ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(loadLayout());
        unbinder = ButterKnife.bind(this);
        afterCreateBeforeInitView();
        initView();
        afterInitView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        ActivityManager.getInstance().removeActivity(this);
    }

    protected abstract int loadLayout();

    protected abstract void initView();

    protected void afterCreateBeforeInitView() {
    }

    protected void afterInitView() {
    }

    protected boolean isDarkMode() {
        return false;
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void startActivityAndFinish(Class<?> clz) {
        startActivity(new Intent(this, clz));
        finish();
    }

    //---------------------------------------------- permissions

    /**
     * The screen's permission set; requestPermission(loadPermissionsConfig()) asks for it.
     */
    protected RequestPermissionInfo loadPermissionsConfig() {
        return null;
    }

    /**
     * Asks for the permissions of info that are not granted yet; onGetAllPermission follows at
     * once when all are granted already. After an earlier refusal the info's texts are shown first.
     */
    protected void requestPermission(RequestPermissionInfo info) {
        permissionInfo = info;
        final List<String> denied = YCPermissionRequester.deniedPermissions(this, info.getPermissionArr());
        if (denied.isEmpty()) {
            onGetAllPermission();
            return;
        }
        final String[] perms = denied.toArray(new String[0]);
        if (shouldShowRationale(perms)) {
            YCPermissionRequester.showDialog(this, info.getPermissionTitle(), info.getPermissionMessage(),
                    info.getPermissionSureText(), info.getPermissionCancelText(),
                    new Runnable() {
                        @Override
                        public void run() {
                            ActivityCompat.requestPermissions(NpBaseActivity.this, perms, REQUEST_PERMISSION);
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            onPermissionsDenied(REQUEST_PERMISSION, denied);
                        }
                    });
        } else {
            ActivityCompat.requestPermissions(this, perms, REQUEST_PERMISSION);
        }
    }

    public void onGetAllPermission() {
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            camera();
        }
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        List<String> denied = YCPermissionRequester.deniedPermissions(this, permissions);
        if (denied.isEmpty()) {
            onGetAllPermission();
            return;
        }
        onPermissionsDenied(requestCode, denied);
        // Refused for good ("don't ask again"): only the settings page can grant it now.
        if (!shouldShowRationale(denied.toArray(new String[0])) && permissionInfo != null) {
            YCPermissionRequester.showDialog(this, permissionInfo.getAgainPermissionTitle(),
                    permissionInfo.getAgainPermissionMessage(), permissionInfo.getAgainPermissionSureText(),
                    permissionInfo.getAgainPermissionCancelText(),
                    new Runnable() {
                        @Override
                        public void run() {
                            PermissionPageUtils.jumpPermissionPage(NpBaseActivity.this);
                        }
                    }, null);
        }
    }

    private boolean shouldShowRationale(String[] perms) {
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                return true;
            }
        }
        return false;
    }

    //---------------------------------------------- image picking

    /**
     * One image from the system picker, cropped square, to onImageSelect.
     */
    protected void gallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * One photo from the camera app (its returned picture), cropped square, to onImageSelect.
     */
    protected void camera() {
        // The app declares CAMERA, so the capture intent needs it granted; it is asked for first.
        if (YCPermissionRequester.hasPermissions(this, Manifest.permission.CAMERA)) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    /**
     * The picked image; getCutPath() of the single element is the cropped file.
     */
    protected void onImageSelect(List<LocalMedia> images) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null
                || (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA)) {
            return;
        }
        try {
            Bitmap bitmap = requestCode == REQUEST_GALLERY
                    ? decodeSampled(data.getData())
                    : (Bitmap) data.getExtras().get("data");
            if (bitmap == null) {
                return;
            }
            File file = new File(getCacheDir(), "np_cut_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                cropSquare(bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            LocalMedia media = new LocalMedia();
            media.setCutPath(file.getAbsolutePath());
            List<LocalMedia> images = new ArrayList<>();
            images.add(media);
            onImageSelect(images);
        } catch (IOException e) {
            Log.e("NpBaseActivity", "image pick failed", e);
        }
    }

    /**
     * Decodes the picked image, shrunk by a power of two while its short side stays above CUT_SIZE.
     */
    private Bitmap decodeSampled(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int shortSide = Math.min(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (shortSide / (options.inSampleSize * 2) >= CUT_SIZE) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static Bitmap cropSquare(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        return Bitmap.createScaledBitmap(square, CUT_SIZE, CUT_SIZE, true);
    }
}
