/*
 * Builds the list once in initView and then only reacts to taps: each tap shows a loading dialog,
 * mails the file on a new thread and reports the result in a dialog back on the UI thread.
 */
package com.draletix.tech.wfit.debug;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import npLog.nopointer.mail.SendMailUtil;

/**
 * Lists the log files NpLog keeps (the folder MainActivity passes to NpLog.initLog), newest
 * first; tapping one mails it with SendMailUtil.
 */
public class DebugLogActivity extends TitleActivity {

    /**
     * Backs the adapter, so it must be complete and sorted before setAdapter; later changes would
     * need notifyDataSetChanged.
     */
    private List<String> fileNames = new ArrayList<>();
    private File logDir;

    @Override
    protected int loadLayout() {
        return R.layout.activity_debug_log_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.debug_log_title);
        // Must point at the same folder that NpLog writes, otherwise the list comes up empty.
        logDir = new File(Environment.getExternalStorageDirectory(), "VBand/log");
        // File.list returns null when the folder is missing or unreadable, leaving an empty list.
        String[] names = logDir.list();
        if (names != null) {
            fileNames.addAll(Arrays.asList(names));
        }
        // The names end in the date, so reverse name order puts the newest day first.
        Collections.sort(fileNames, Collections.<String>reverseOrder());
        ListView listView = findViewById(R.id.debug_log_listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, fileNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes fileNames directly because that list is the adapter's data.
                sendLog(new File(logDir, fileNames.get(position)));
            }
        });
    }

    /**
     * Mailing uses the network, so it runs off the UI thread.
     */
    private void sendLog(final File file) {
        showLoadingDialog("");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks until the mail attempt ends; the result is kept final for the UI
                // runnable.
                final boolean sent = SendMailUtil.send(file);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissing first keeps the loading dialog from staying under the result.
                        dismissLoadingDialog();
                        if (sent) {
                            showSuccessDialog(getString(R.string.debug_log_send_success));
                        } else {
                            showFailDialog(getString(R.string.debug_log_send_fail));
                        }
                    }
                });
            }
        }).start();
    }
}
