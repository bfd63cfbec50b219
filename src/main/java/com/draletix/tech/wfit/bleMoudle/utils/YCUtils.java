/*
 * Static helpers shared across the app, with no shared state: time and list string formatting,
 * bitmap compression and encoding, package and version lookups through PackageManager, locale
 * checks, hiding the keyboard, launching an APK install, and a foreground-process test. Each
 * method stands alone. The only internal calls are toTimeStr using to2Str, getJSONDataFromAssets
 * using readInputStream, and isGoogleRom using checkApkExist with the four package-name constants.
 */
package com.draletix.tech.wfit.bleMoudle.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.draletix.tech.wfit.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import npBase.BaseCommon.util.log.LogUtil;

import org.json.JSONException;

public class YCUtils {

    /**
     * Treats null, the empty string and the literal text "null" as empty, so a value that was
     * turned into text from null still counts as missing.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.equals("null") || TextUtils.isEmpty(str);
    }


    // 根据性别id获取性别字符串
    public static String getSexStringById(Context context, int argId) {
        // Only id 1 selects the sex_m string; every other id, including 0 or a negative value,
        // falls through to sex_g.
        if (argId == 1) {
            //男
            return context.getResources().getString(R.string.sex_m);
        }
        return context.getResources().getString(R.string.sex_g);
    }


    // 图片解析为 string
    public static String bitmaptoString(Bitmap bitmap) {
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 60, then Base64-encodes with the DEFAULT flag, which
        // inserts line breaks into longer output.
        bitmap.compress(Bitmap.CompressFormat.JPEG,60,bStream);
        byte[] bytes = bStream.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }





    /**
     * Builds a filled shape with rounded outer corners and no inner cutout. argRadius is passed to
     * RoundRectShape as the outer radii, which that class expects as eight values: an x and a y
     * radius for each corner.
     */
    public static Drawable getRoundDrawable(int argColor, float[] argRadius) {
        RoundRectShape rr = new RoundRectShape(argRadius, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(argColor);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }


    /**
     * Zero-pads to two digits: 5 gives "05" and 12 gives "12", while values of 100 or more keep
     * all their digits.
     */
    public static String to2Str(int argVal) {
        String result = "";
        if (argVal > 9) {
            result += argVal;
        } else {
            result += "0" + argVal;
        }
        return result;
    }

    /**
     * Opens the system installer for the APK at argFilePath; NEW_TASK is set because the context
     * need not be an Activity.
     */
    public static void install(Context context, String argFilePath) {
        LogUtil.e("install argFilePath = " + argFilePath);
        File apkFile = new File(argFilePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 the file is exposed as a content URI through the FileProvider authority,
        // with a temporary read grant. addFlags keeps the NEW_TASK flag set above, and
        // getUriForFile throws if the authority does not match a provider the app declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, "com.runChina.maiTong.fileprovider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Older releases accept a plain file URI.
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Splits the argument by 60 into a leading and a trailing part and pads each one: 125 gives
     * "02:05" and 0 gives "00:00".
     */
    public static String toTimeStr(int argTimeSec) {
        String result = "";
        int h = argTimeSec / 60;
        int m = argTimeSec % 60;
        result += to2Str(h) + ":" + to2Str(m);
        return result;
    }


    /**
     * Parses "HH:mm" into a count of minutes, so "07:30" gives 450. A string with no colon yields
     * a single part, so reading parts[1] throws, and a non-numeric part throws
     * NumberFormatException.
     */
    public static int timeToMinute(String argTimeStr) {
        int result = 0;
        String[] parts = argTimeStr.split(":");
        if (parts != null) {
            result = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        }
        return result;
    }

    /**
     * Reads the versionCode of this app's own package and returns 0 only when the lookup throws
     * NameNotFoundException.
     */
    public static int getVersionCode(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Uses the same lookup as getVersionCode but returns versionName, or an empty string on
     * failure.
     */
    public static String getVersionName(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the default locale's language code, read on each call so it follows locale changes.
     */
    public static String getLocaleLanguage() {
        String result = "";
        Locale local = Locale.getDefault();
        result = local.getLanguage();
        return result;
    }

    public static String getJSONDataFromAssets(Context context, String argPath) throws IOException, JSONException {
        // The asset stream is read fully as UTF-8, then closed.
        try (InputStream inputStream = context.getResources().getAssets().open(argPath)) {
            return readInputStream(inputStream);
        }
    }

    /**
     * readLine drops line terminators, so lines are joined with no separator. On an IOException
     * the text read so far is returned rather than thrown.
     */
    private static String readInputStream(InputStream inputStream) {
        StringBuffer stringBuilder = new StringBuffer();
        try {
            InputStreamReader streamReader = new InputStreamReader(inputStream, "utf-8");
            BufferedReader bufferedReader = new BufferedReader(streamReader);
            String sLine;
            while ((sLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(sLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Package names checked by isGoogleRom.
     */
    public static final String packageNameYoutube = "com.google.android.youtube";
    public static final String packageNameGmail = "com.google.android.gm";
    public static final String packageNameGooglePlay = "com.android.vending";
    public static final String packageNamePlayMusic = "com.google.android.music";

    /**
     * Returns false for a null or empty name without a lookup. The GET_UNINSTALLED_PACKAGES flag
     * widens the lookup to packages that were removed but kept their data, so those also count as
     * present.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return false;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns true only when all four packages are found; all four checks run even if an earlier
     * one fails.
     */
    public static boolean isGoogleRom(Context argContext) {
        boolean isPlayMusicInstall = checkApkExist(argContext, packageNamePlayMusic);
        boolean isYoutubeInstall = checkApkExist(argContext, packageNameYoutube);
        boolean isGmailInstall = checkApkExist(argContext, packageNameGmail);
        boolean isGooglePlayInstall = checkApkExist(argContext, packageNameGooglePlay);
        if (isPlayMusicInstall && isYoutubeInstall && isGmailInstall && isGooglePlayInstall)
            return true;
        return false;
    }

    /**
     * Returns true whatever the locale; the locale-based test is isChainess.
     */
    public static boolean isChinese() {
        return true;
    }


    /**
     * Hides the soft keyboard using the window token of the activity's decor view; flag 0 hides it
     * whether it was shown implicitly or explicitly.
     */
    public static void closeInoutDecorView(Activity argAct) {
        View view = argAct.getWindow().peekDecorView();
        InputMethodManager inputManager = (InputMethodManager) argAct.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Returns true when the default locale's language is "zh", compared ignoring case, so any
     * Chinese region or script matches.
     */
    public static boolean isChainess() {
        String language =
                Locale.getDefault().getLanguage();
        return language.equalsIgnoreCase("zh");
    }


    /**
     * Builds "[[k,v],[k2,v2]]" in the map's key iteration order, so {a=1} gives "[[a,1]]". The
     * substring call drops the comma after the last pair; that comma always exists because the
     * size check guarantees at least one entry. A null or empty map gives "".
     */
    public static String getStringByMap(Map<String, String> map) {
        if (map != null && map.size() >= 1) {
            String tmp = "[";
            Set<String> set = map.keySet();
            if (set != null) {
                for (String str : set) {
                    tmp += "[" + str + "," + map.get(str) + "],";
                }
            }
            tmp = tmp.substring(0, tmp.length() - 1);
            tmp += "]";
            return tmp;
        } else {
            return "";
        }
    }

    /**
     * Works like getStringByMap but wraps each key and value in double quotes, so {a=1} gives
     * [["a","1"]].
     */
    public static String getStringByMap2(Map<String, String> map) {
        if (map != null && map.size() >= 1) {
            String tmp = "[";
            Set<String> set = map.keySet();
            if (set != null) {
                for (String str : set) {
                    tmp += "[\"" + str + "\",\"" + map.get(str) + "\"],";
                }
            }
            tmp = tmp.substring(0, tmp.length() - 1);
            tmp += "]";
            return tmp;
        } else {
            return "";
        }
    }

    /**
     * Joins elements with commas inside brackets and leaves out the comma after the last index, so
     * [x, y] gives "[x,y]". A null or empty list gives "".
     */
    public static String getStringByList(List<String> list) {
        if (list != null && list.size() >= 1) {
            String tmp = "[";
            for (int i = 0; i < list.size(); i++) {
                if (i != list.size() - 1) {
                    tmp += list.get(i) + ",";
                } else {
                    tmp += list.get(i);
                }
            }
            tmp += "]";
            return tmp;
        } else {
            return "";
        }
    }

    /**
     * Works like getStringByList but wraps each element in double quotes, so [x, y] gives
     * ["x","y"].
     */
    public static String getStringByList2(List<String> list) {
        if (list != null && list.size() >= 1) {
            String tmp = "[";
            for (int i = 0; i < list.size(); i++) {
                if (i != list.size() - 1) {
                    tmp += "\"" + list.get(i) + "\",";
                } else {
                    tmp += "\"" + list.get(i) + "\"";
                }
            }
            tmp += "]";
            return tmp;
        } else {
            return "";
        }
    }

    /**
     * Formats minutes as hours:minutes:00 without padding: 65 gives "1:5:00" and 600 gives
     * "10:0:00".
     */
    public static String minuteToString2(long argMinute) {
        String result = "";
        long h = 0;
        long m = 0;
        h = argMinute / 60;
        m = argMinute % 60;
        result = h + ":" + m + ":00";
        return result;
    }


    /**
     * Renders the view through its drawing cache and returns a copy, or null when the cache comes
     * back null.
     */
    public static Bitmap getCacheBitmapFromView(View view) {
        final boolean drawingCacheEnabled = true;
        view.setDrawingCacheEnabled(drawingCacheEnabled);
        view.buildDrawingCache(drawingCacheEnabled);
        final Bitmap drawingCache = view.getDrawingCache();
        Bitmap bitmap;
        if (drawingCache != null) {

            // The copy is taken before the cache is disabled, because disabling it destroys the
            // cached bitmap that drawingCache points to.
            bitmap = Bitmap.createBitmap(drawingCache);
            view.setDrawingCacheEnabled(false);
        } else {
            bitmap = null;
        }
        return bitmap;
    }


    /**
     * Compresses to JPEG at quality 80 and returns the raw bytes, unlike bitmaptoString, which
     * uses quality 60 and Base64.
     */
    public static byte[] bitmap2Byte(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        return stream.toByteArray();
    }

    /**
     * Returns true when a running process named after this package has foreground importance; a
     * null process list yields false.
     */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();
        if (lists == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : lists) {
            if (appProcess.processName.equals(context.getPackageName()) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
