package com.solvino.qichebaojia.lib.app.common.serial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.configuration.CompeteSerialAdapter;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The serials a serial competes with, each with a button to compare it with the main serial.
 */
public class CompeteSerialActivity extends BaseActivity {
    private static final String EXTRA_SERIALS = "serials";
    private static final String EXTRA_MAIN_SERIAL_ID = "main_serial_id";
    private ArrayList<SerialEntity> serials = new ArrayList<>();
    private long mainSerialId;

    public static void launch(Context context, List<SerialEntity> serials, long mainSerialId, EntrancePageBase entrancePage) {
        Intent intent = new Intent(context, CompeteSerialActivity.class);
        intent.putExtra(EXTRA_SERIALS, new ArrayList<>(serials));
        intent.putExtra(EXTRA_MAIN_SERIAL_ID, mainSerialId);
        if (entrancePage != null) {
            intent.putExtra(EXTRA_ENTRANCE_PAGE_PROTOCOL, entrancePage);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initVariables(Bundle data) {
        if (data.getSerializable(EXTRA_SERIALS) instanceof ArrayList) {
            serials = (ArrayList<SerialEntity>) data.getSerializable(EXTRA_SERIALS);
        }
        mainSerialId = data.getLong(EXTRA_MAIN_SERIAL_ID);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__single_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("竞争车系");
        ListView listView = (ListView) findViewById(R.id.list_single_list);
        final CompeteSerialAdapter adapter = new CompeteSerialAdapter(this, this, serials);
        adapter.setMainSerialId(mainSerialId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SerialDetailActivity.launch(CompeteSerialActivity.this, adapter.getItem(position), -1);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "竞争车系";
    }
}
