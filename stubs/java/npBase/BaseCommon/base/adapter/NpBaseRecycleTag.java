// Stand-in for the maker's npBase library: the view holder base, which binds the holder's
// ButterKnife fields. Written from its callers (DeviceDialAdapter, WeekRepeatAdapter).
package npBase.BaseCommon.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class NpBaseRecycleTag extends RecyclerView.ViewHolder {

    public NpBaseRecycleTag(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
