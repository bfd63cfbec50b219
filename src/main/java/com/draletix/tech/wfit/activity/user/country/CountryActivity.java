/*
 * Shows a selectable list of countries and returns the choice to the activity that started it.
 * initView wires the list view to a CountryListAdapter and then calls getCountryList, whose
 * network callback fills countryBeanList and hands it to the adapter on the UI thread. A row click
 * returns the chosen CountryBean under "data" with RESULT_OK. Ticking a row's checkbox returns
 * only the shown name under "country" with result code 1. Both paths finish the activity.
 */
package com.draletix.tech.wfit.activity.user.country;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity;
import com.draletix.tech.wfit.netModule.NetManager;
import com.draletix.tech.wfit.netModule.entity.baseBean.CountryBean;

import java.util.ArrayList;
import java.util.List;

import ycnet.runchinaup.core.ycimpl.data.YCRespListData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

/**
 * Description:国家列表
 */
public class CountryActivity extends TitleActivity implements AdapterView.OnItemClickListener, CountryListAdapter.OnCheckedChangerListener {

    private CountryListAdapter countryListAdapter;
    private ListView countryListView;

    /**
     * The same list object the adapter holds after a successful load, so a row position indexes
     * both alike.
     */
    private List<CountryBean> countryBeanList;

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.user_info_nationality);
        countryListView = findViewById(R.id.country_listView);
        countryListView.setDividerHeight(1);
        countryListAdapter = new CountryListAdapter(this);
        countryListView.setAdapter(countryListAdapter);
        countryListView.setOnItemClickListener(this);
        countryListAdapter.setOnCheckedChangerListener(this);

        // Runs last, after the adapter and both listeners are set, so the callback has an adapter
        // to fill.
        getCountryList();
    }

    /**
     * 获取国家列表
     */
    private void getCountryList() {
        // A fresh list per call keeps a repeated load from appending to earlier results.
        countryBeanList = new ArrayList<>();
        showLoadingDialog("");
        NetManager.getNetManager().getCountryList(new YCResponseListener<YCRespListData<CountryBean>>() {
            @Override
            public void onSuccess(final YCRespListData<CountryBean> data) {
                // A null payload only closes the loading dialog; only non-null data fills the list.
                if (data.getData() == null) {
                    dismissLoadingDialog();
                } else {
                    // The callback may arrive off the UI thread, so the list and adapter are
                    // touched only inside runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            countryBeanList.addAll(data.getData());
                            // setCountryBeanList also resets every row's checked state to false
                            // before the redraw.
                            countryListAdapter.setCountryBeanList(countryBeanList);
                            countryListAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onError(int errorCode, final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showFailDialog(errorMsg);
                    }
                });
                // The UI work is queued first; the listener's own error handling then runs on the
                // callback's thread.
                super.onError(errorCode, errorMsg);
            }
        });
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_country_layout;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The position comes from the list view, whose rows map one-to-one to countryBeanList.
        setResult(RESULT_OK, new Intent().putExtra("data", countryBeanList.get(position)));
        finish();
    }

    @Override
    public void onCheckedChangerListener(int position, boolean isChecked, String name) {
        // Only a check returns a result; unchecking is ignored. The name is the row's shown text,
        // so it is the Chinese or the English name depending on the device language.
        if (isChecked) {
            Intent intent = new Intent();
            intent.putExtra("country", name);
            setResult(1, intent);
            finish();
        }
    }
}
