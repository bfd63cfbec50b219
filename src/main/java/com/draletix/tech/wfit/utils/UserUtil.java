/*
 * Reads the cached user record and login token from shared preferences and turns missing fields
 * into fixed fallback values: a uid of "0", a step goal of "10000", a sex of "2", and in
 * initUserInfoDefaultIfNull a set of profile defaults. It also loads avatar images into a
 * SketchImageView cropped to a circle, with the bundled default icon as a fallback. Every method
 * is static and keeps no state, so each call rereads preferences.
 */
package com.draletix.tech.wfit.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.netModule.entity.user.UserEntity;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceToken;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceUser;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.process.CircleImageProcessor;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

import npBase.BaseCommon.util.log.LogUtil;

public class UserUtil {

    public static String getUid() {
        UserEntity userEntity = SharedPrefereceUser.read();
        // An empty uid counts the same as no cached user, so callers always get a non-empty id,
        // with "0" standing for the logged-out case.
        if (userEntity == null || TextUtils.isEmpty(userEntity.getUid())) {
            return "0";
        } else {
            return userEntity.getUid();
        }
    }

    public static String getStepTarget() {
        UserEntity userEntity = SharedPrefereceUser.read();
        if (userEntity == null) {
            return "10000";
        } else {
            // The read entity is patched in place, so a stored goal of "" or "0" comes back as
            // "10000", the same value returned when no user is cached.
            initUserInfoDefaultIfNull(userEntity);
            return userEntity.getGoalStep();
        }
    }

    /**
     * 当缓存的用户信息为空时，设置默认值
     */
    public static void initUserInfoDefaultIfNull(UserEntity infoEntity){
        if (infoEntity == null) {
            LogUtil.e("用户为空，不处理");
            return;
        }

        // Each field is replaced when it is empty or exactly "0"; ignoring case changes nothing
        // for a digit. For example, height "0" becomes "175" while height "180" is kept.
        if (TextUtils.isEmpty(infoEntity.getSex()) || infoEntity.getSex().equalsIgnoreCase("0")) {
            infoEntity.setSex("1");
        }

        if (TextUtils.isEmpty(infoEntity.getBirthYear()) || "0".equalsIgnoreCase(infoEntity.getBirthYear())) {
            infoEntity.setBirthYear("1996");
        }

        if (TextUtils.isEmpty(infoEntity.getHeight()) || "0".equalsIgnoreCase(infoEntity.getHeight())) {
            infoEntity.setHeight("175");
        }

        if (TextUtils.isEmpty(infoEntity.getWeight()) || "0".equalsIgnoreCase(infoEntity.getWeight())) {
            infoEntity.setWeight("60");
        }

        if (TextUtils.isEmpty(infoEntity.getGoalStep()) || "0".equalsIgnoreCase(infoEntity.getGoalStep())) {
            infoEntity.setGoalStep("10000");
        }

        if (TextUtils.isEmpty(infoEntity.getStep()) || "0".equalsIgnoreCase(infoEntity.getStep())) {
            infoEntity.setStep("70");
        }
    }

    public static String getSex() {
        UserEntity userEntity = SharedPrefereceUser.read();
        // Unlike initUserInfoDefaultIfNull, this treats only an empty sex as missing and falls
        // back to "2" rather than "1"; a stored "0" is returned as is.
        if (userEntity == null || TextUtils.isEmpty(userEntity.getSex())) {
            return "2";
        } else {
            return userEntity.getSex();
        }
    }

    public static void showHeader(final SketchImageView sketchImageView, String url) {

        if (sketchImageView == null) {
            return;
        }
        // The processor is set on the view's options before either display call, so both the URL
        // image and the default resource are drawn as a circle.
        sketchImageView.getOptions().setProcessor(CircleImageProcessor.getInstance());
        if (TextUtils.isEmpty(url)) {
            sketchImageView.displayResourceImage(R.mipmap.icon_user_default);
        } else {
            sketchImageView.displayImage(url);
        }
        sketchImageView.setDisplayListener(new DisplayListener() {
            @Override
            public void onError(@NonNull ErrorCause cause) {
                // On a failed load the default icon replaces the broken image; the other callbacks
                // do nothing.
                sketchImageView.displayResourceImage(R.mipmap.icon_user_default);
            }

            @Override
            public void onCanceled(@NonNull CancelCause cause) {

            }

            @Override
            public void onCompleted(@NonNull Drawable drawable, @NonNull ImageFrom imageFrom, @NonNull ImageAttrs imageAttrs) {

            }

            @Override
            public void onStarted() {

            }
        });
    }


    public static boolean isUserLogin() {
        //先判断token是否存在
        if (TextUtils.isEmpty(SharedPrefereceToken.read())) {
            return false;
        }
        UserEntity userEntity = SharedPrefereceUser.read();
        // Login needs both a non-empty token and a cached user with a non-empty uid; if either is
        // missing the result is false.
        if (userEntity == null || userEntity.getUid() == null || TextUtils.isEmpty(userEntity.getUid())) {
            return false;
        }
        return true;
    }

}
