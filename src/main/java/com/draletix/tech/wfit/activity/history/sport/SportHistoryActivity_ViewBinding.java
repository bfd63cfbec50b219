/*
 * Binds SportHistoryActivity's swipeRecyclerView field to the view with the matching id, after the
 * TitleActivity bindings are made, and clears it again on unbind.
 */
package com.draletix.tech.wfit.activity.history.sport;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity_ViewBinding;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SportHistoryActivity_ViewBinding extends TitleActivity_ViewBinding {
    private SportHistoryActivity target;


    @UiThread
    public SportHistoryActivity_ViewBinding(SportHistoryActivity target) {
        // With no source view given, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SportHistoryActivity_ViewBinding(SportHistoryActivity target, View source) {
        super(target, source);
        this.target = target;

        target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
    }

    @Override
    public void unbind() {
        SportHistoryActivity target = this.target;
        // A second unbind call throws, because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRecyclerView = null;
        super.unbind();
    }
}
