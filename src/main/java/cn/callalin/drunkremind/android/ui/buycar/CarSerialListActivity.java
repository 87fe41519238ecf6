package cn.callalin.drunkremind.android.ui.buycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.model.CarSearchSerial;

import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import service.BuyCarApi;

/**
 * Searches used-car series by a keyword; the series tapped is returned under EXTRA_SERIAL.
 */
public class CarSerialListActivity extends AppCompatActivity {
    public static final String EXTRA_SERIAL = "__car_serial_choosed";

    private final BuyCarApi api = new BuyCarApi();
    private final List<CarSearchSerial> serials = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Disposable request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText keywordEdit = new EditText(this);
        keywordEdit.setHint("搜索品牌、车系");
        keywordEdit.setSingleLine();
        keywordEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        layout.addView(keywordEdit);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);

        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(keywordEdit.getText().toString().trim());
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra(EXTRA_SERIAL, serials.get(position));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    private void search(String keyword) {
        if (keyword.isEmpty()) {
            return;
        }
        if (request != null) {
            request.dispose();
        }
        request = api.get(BuyCarApi.path("/api/open/series/search.htm", null, "keyword", keyword),
                new TypeReference<List<CarSearchSerial>>() {
                }).subscribeWith(new ApiCallback<List<CarSearchSerial>>() {
            @Override
            public void onSuccess(List<CarSearchSerial> result) {
                serials.clear();
                serials.addAll(result);
                adapter.clear();
                for (CarSearchSerial serial : result) {
                    adapter.add(serial.brandName + " " + serial.seriesName);
                }
            }

            @Override
            protected void onNetError(String message) {
            }

            @Override
            protected void onError(int errorCode, String message) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.dispose();
        }
    }
}
