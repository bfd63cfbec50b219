/*
 * Shows the "mine" tab: a nickname label and five setting rows. All clicks on the rows go through
 * one handler. That handler switches on the clicked view's id and opens screens with the base
 * class's startActivity(Class) helper. loadLayout supplies the layout resource.
 * MineFragment_ViewBinding fills the label and attaches the listeners.
 */
package com.draletix.tech.wfit.activity.home.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.home.mine.activity.AboutActivity;
import com.draletix.tech.wfit.activity.home.mine.activity.FeedbackActivity;
import com.draletix.tech.wfit.activity.home.mine.activity.SportsTargetActivity;
import com.draletix.tech.wfit.activity.user.base.UserInfoActivity;
import com.draletix.tech.wfit.base.BaseFragment;

public class MineFragment extends BaseFragment {
    /**
     * Filled by MineFragment_ViewBinding, which throws if the layout has no tv_nickname view.
     * unbind sets it back to null.
     */
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_mine_layout;
    }

    @Override
    protected void initView() {
    }

    /**
     * These ids must match the rows wired in MineFragment_ViewBinding. Dispatch is a switch on
     * v.getId(), so an id listed here without a matching case is ignored.
     */
    @OnClick({R.id.rl_message_setting, R.id.rl_target_setting, R.id.rl_wechat_sport, R.id.rl_feedback, R.id.rl_about})
    void click(View v) {
        switch (v.getId()) {
            case R.id.rl_message_setting:    // 消息设置
                messageSetting();
                break;
            case R.id.rl_target_setting:     // 设置运动目标
                targetSetting();
                break;
            case R.id.rl_wechat_sport:       // 微信同步运动
                wechatSport();
                break;
            case R.id.rl_feedback:           // 意见反馈
                feedBack();
                break;
            case R.id.rl_about:              // 关于我们
                aboutUs();
                break;
        }
    }

    private void messageSetting() {
        startActivity(UserInfoActivity.class);
    }

    private void targetSetting() {
        startActivity(SportsTargetActivity.class);
    }

    private void wechatSport() {
    }

    private void feedBack() {
        startActivity(FeedbackActivity.class);
    }

    private void aboutUs() {
        startActivity(AboutActivity.class);
    }

}
