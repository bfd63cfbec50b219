// Stand-in for the maker's npBase library: a RecyclerView adapter over a list the caller keeps.
// Written from its callers (DeviceDialAdapter, WeekRepeatAdapter).
package npBase.BaseCommon.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class NpBaseRecycleAdapter<T, VH extends NpBaseRecycleTag> extends RecyclerView.Adapter<VH> {

    /**
     * The caller's own list, not a copy: callers change it and then notify.
     */
    protected List<T> dataList;
    private final LayoutInflater inflater;

    public NpBaseRecycleAdapter(Context context, List<T> data) {
        this.dataList = data;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract VH instanceTag(View convertView);

    public abstract void handDataAndView(VH holder, T item, int position);

    public abstract int loadItemView();

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return instanceTag(inflater.inflate(loadItemView(), parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        handDataAndView(holder, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
