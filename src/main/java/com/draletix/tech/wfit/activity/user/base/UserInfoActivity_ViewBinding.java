/*
 * Binds UserInfoActivity's views. The constructor first lets the base binding do its part, then
 * assigns five text views into the activity's fields. It also finds the five row views and
 * attaches debouncing click listeners that all forward to the activity's click(View). The row
 * views are kept so unbind can detach those listeners. unbind clears everything and may run only
 * once, since a second call throws.
 */
package com.draletix.tech.wfit.activity.user.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity_ViewBinding;

public class UserInfoActivity_ViewBinding extends TitleActivity_ViewBinding {

    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private UserInfoActivity target;

    /**
     * Row views are kept only so unbind can remove their click listeners.
     */
    private View sexView;

    private View heightView;

    private View weightView;

    private View ageView;

    private View stepView;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws if the id is missing or the view is not a TextView; the description string names
        // the field in that error.
        target.user_info_sex_txtView = Utils.findRequiredViewAsType(source, R.id.user_info_sex_txtView, "field 'user_info_sex_txtView'", TextView.class);
        target.ageTxtView = Utils.findRequiredViewAsType(source, R.id.user_info_age_txtView, "field 'ageTxtView'", TextView.class);
        target.heightTxtView = Utils.findRequiredViewAsType(source, R.id.user_info_height_txtView, "field 'heightTxtView'", TextView.class);
        target.weightTxtView = Utils.findRequiredViewAsType(source, R.id.user_info_weight_txtView, "field 'weightTxtView'", TextView.class);
        target.stepTxtView = Utils.findRequiredViewAsType(source, R.id.user_info_step_txtView, "field 'stepTxtView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_info_sex_view, "method 'click'");
        sexView = view;
        // Filters rapid repeated taps, then forwards the tapped view so click can switch on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_height_view, "method 'click'");
        heightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_weight_view, "method 'click'");
        weightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_age_view, "method 'click'");
        ageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_step_view, "method 'click'");
        stepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

    }

    /**
     * Must follow a successful bind and run once per binding.
     */
    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind call hit the exception above.
        this.target = null;

        target.user_info_sex_txtView = null;
        target.ageTxtView = null;
        target.heightTxtView = null;
        target.weightTxtView = null;
        target.stepTxtView = null;

        // The anonymous listeners capture the activity, so detaching them stops the views from
        // holding onto it.
        sexView.setOnClickListener(null);
        sexView = null;
        heightView.setOnClickListener(null);
        heightView = null;
        weightView.setOnClickListener(null);
        weightView = null;
        ageView.setOnClickListener(null);
        ageView = null;
        stepView.setOnClickListener(null);
        stepView = null;

        // The base class clears its own bindings last, after this class's fields are released.
        super.unbind();
    }
}
