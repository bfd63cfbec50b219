/*
 * Shows a "3", "2", "1", "GO!" countdown, one value per second with fade and grow animations, then
 * opens TrainProgressActivity and closes itself. The per-second timer is stopped in onStop and
 * rebuilt in onRestart, while timeIndex keeps its place.
 */
package com.draletix.tech.wfit.activity.home.health.train;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.BaseActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 开始训练时的倒计时页
 */
public class TrainTimeCountDownActivity extends BaseActivity {
    /**
     * Four values, so the values appear at ticks 0 to 3 seconds and the tick at 4 seconds opens
     * the training screen.
     */
    private String[] values = {"3", "2", "1", "GO!"};
    private ScheduledExecutorService scheduledThreadPool;
    private int timeIndex = 0;
    private TextView valueTxtView;

    @Override
    public int loadLayout() {
        return R.layout.activity_train_time_count_down_layout;
    }

    @Override
    public void initView() {
        valueTxtView = findViewById(R.id.train_time_count_down_txtView);
        countDown();
    }

    private void countDown() {
        // A new executor is made on each call because onStop shuts the old one down for good.
        scheduledThreadPool = Executors.newScheduledThreadPool(1);
        scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // runOnUiThread can still deliver a queued tick after shutdownNow, but
                        // shutdown here ends further ticks, and a queued tick after the finish
                        // does nothing.
                        if (isFinishing()) {
                            return;
                        }
                        // Once timeIndex passes the last value, timeIndex 4 here, the timer stops
                        // before navigating so no further tick opens the screen twice.
                        if (timeIndex >= values.length) {
                            scheduledThreadPool.shutdownNow();
                            startActivityAndFinish(TrainProgressActivity.class);
                        } else {
                            valueTxtView.setText(values[timeIndex]);
                            // Both animations last one second, the same as the tick period.
                            AlphaAnimation alphaAni = new AlphaAnimation(0f, 1.0f);
                            alphaAni.setDuration(1000);
                            valueTxtView.startAnimation(alphaAni);
                            ScaleAnimation scaleAni = new ScaleAnimation(0.5f, 10.0f, 0.5f, 10.0f,
                                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAni.setDuration(1000);
                            valueTxtView.startAnimation(scaleAni);
                            timeIndex++;
                        }

                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The countdown stopped in onStop goes on from where it was.
        countDown();
    }

    @Override
    protected void onStop() {
        if (null != scheduledThreadPool) {
            scheduledThreadPool.shutdownNow();
        }
        // Clears any running animation while the screen is hidden.
        if (null != valueTxtView) {
            valueTxtView.clearAnimation();
        }
        super.onStop();
    }
}
