/*
 * Base for activities with a title bar: initView makes the bar's left view finish the activity,
 * applies the app's title style and sets a black back icon. titleBar is injected through a
 * ButterKnife binding, so it must be bound before initView runs.
 */
package com.draletix.tech.wfit.base;

import android.view.View;

import butterknife.BindView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.utils.TitleBarUtils;

import npBase.BaseCommon.widget.TitleBar;

/**
 * @Description: 有标题
 */
public abstract class TitleActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    protected TitleBar titleBar;

    @Override
    protected void initView() {
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleActivity.this.finish();
            }
        });

        TitleBarUtils.setTitleInThisApp(titleBar);
        titleBar.setLeftImage(R.mipmap.ico_back_black);
    }

}
