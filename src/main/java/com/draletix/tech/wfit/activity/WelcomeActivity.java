/*
 * Splash screen. After 1.8 seconds it makes sure a stored user exists, creating and saving a
 * default user with uid "0" when none is found, then starts MainActivity and finishes itself.
 */
package com.draletix.tech.wfit.activity;

import android.os.Handler;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.BaseActivity;
import com.draletix.tech.wfit.netModule.entity.user.UserEntity;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceUser;
import com.draletix.tech.wfit.utils.UserUtil;

public class WelcomeActivity extends BaseActivity {
    private Handler handler = new Handler();

    @Override
    protected int loadLayout() {
        return R.layout.activity_welcome_layout;
    }

    @Override
    protected void initView() {
        // The handler was created on the main thread, so the delayed check also runs there.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UserEntity userEntity = SharedPrefereceUser.read();
                if (userEntity == null) {
                    userEntity = new UserEntity();
                    userEntity.setUid("0");
                    UserUtil.initUserInfoDefaultIfNull(userEntity);
                    SharedPrefereceUser.save(userEntity);
                }
                startActivityAndFinish(MainActivity.class);
            }
        }, 1800L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing all pending callbacks stops the delayed start from firing after the splash is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
