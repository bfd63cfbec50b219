/*
 * Base for fragments with a title bar: initView applies the app's title style and sets the left
 * image to -1 both before and after, so that value holds over whatever the style helper sets.
 */
package com.draletix.tech.wfit.base;

import butterknife.BindView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.utils.TitleBarUtils;

import npBase.BaseCommon.widget.TitleBar;

/**
 * @Description: 有标题
 */
public abstract class TitleFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    protected TitleBar titleBar;

    @Override
    protected void initView() {
        titleBar.setLeftImage(-1);

        TitleBarUtils.setTitleInThisApp(titleBar);
        titleBar.setLeftImage(-1);
    }

}
