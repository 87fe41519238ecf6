/*
 * Lets remote configuration be inspected by showing two JSON views side by side, either of which
 * can be copied to the clipboard. fetchConfigContent builds the first from raw RemoteConfig values
 * for a fixed key list. It builds the second from the values RemoteConfigValueProvider returns
 * under largely the same keys, so a raw setting can be compared with what the app reads from the
 * provider. onCreate binds every view before the first fetch, because the fetch writes into two of
 * them. The get button repeats the fetch, and tapping either text view copies its text.
 */
package com.solvino.qichebaojia.lib.app.egg;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * remote config值修改Activity.
 *
 */
public class RemoteConfigActivity extends CallalinActivity implements View.OnClickListener {

    private Button getValueButton;
    private Button setValueButton;
    /**
     * Free-text input read when the set button is pressed; configContentView shows provider values
     * and originConfigContentView shows raw RemoteConfig values.
     */
    private EditText myConfigContentView;
    private TextView configContentView;
    private TextView originConfigContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcbd__egg_remote_config_activity);
        getValueButton = (Button) findViewById(R.id.get_value_button);
        getValueButton.setOnClickListener(this);
        setValueButton = (Button) findViewById(R.id.set_value_button);
        setValueButton.setOnClickListener(this);
        originConfigContentView = (TextView) findViewById(R.id.origin_config_content_view);
        originConfigContentView.setOnClickListener(this);
        configContentView = (TextView) findViewById(R.id.config_content_view);
        configContentView.setOnClickListener(this);
        myConfigContentView = (EditText) findViewById(R.id.my_config_content_view);
        // Must run after both text views are bound, since the fetch calls setText on them
        // directly.
        fetchConfigContent();
    }

    private void fetchConfigContent() {
        List<String> keys = new ArrayList<>();
        keys.add("mcbdsdk_data_domain");
        keys.add("mcbdsdk_pictures_number");
        keys.add("mcbdsdk_show_phonecall");
        keys.add("mcbdsdk_compete_dialog_after_query");
        keys.add("mcbdsdk_show_bundle");
        keys.add("mcbdsdk_show_photolist_inquiry");
        keys.add("mcbdsdk_show_carpage_loan_info");
        keys.add("mcbdsdk_show_bundle_after_query");
        keys.add("mcbd_show_drivetest");
        keys.add("mcbd_firstguidance");
        keys.add("mcbd_newenergy_topentrance");
        keys.add("mcbd_show_wbgc_inquiry");
        keys.add("mcbd_show_photodetail_inquiry");
        keys.add("mcbd_loan_button_show_summary");
        keys.add("mcbd_show_gcjs_inquiry");
        keys.add("mcbd_inquiry_show_call");
        keys.add("mcbd_xj_xjpz");
        JSONObject jsonObject = new JSONObject();
        for (String key : keys) {
            try {
                // Each key has its own try, so a put that throws is logged and skipped while the
                // remaining keys are still added; with org.json, a null value removes the key
                // instead of storing it.
                jsonObject.put(key, RemoteConfig.getInstance().getValue(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // toString(2) indents each nesting level by two spaces so the output stays readable in
            // the view.
            originConfigContentView.setText(jsonObject.toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject jsonObject2 = new JSONObject();
        // All provider puts share one try, so a JSONException from any of them skips the setText
        // below and the view keeps its previous text.
        try {
            jsonObject2.put("mcbdsdk_data_domain",
                    RemoteConfigValueProvider.getInstance().getHost());
            jsonObject2.put("mcbdsdk_pictures_number",
                    RemoteConfigValueProvider.getInstance().showPictureNumber());
            jsonObject2.put("mcbdsdk_show_phonecall",
                    RemoteConfigValueProvider.getInstance().showPhoneCall());
            jsonObject2.put("mcbdsdk_compete_dialog_after_query",
                    RemoteConfigValueProvider.getInstance().showDialogAfterQuery());
            jsonObject2.put("mcbdsdk_show_bundle",
                    RemoteConfigValueProvider.getInstance().showBundle());
            jsonObject2.put("mcbdsdk_show_photolist_inquiry",
                    RemoteConfigValueProvider.getInstance().showPhotoListAskPrice());
            jsonObject2.put("mcbdsdk_show_carpage_loan_info",
                    RemoteConfigValueProvider.getInstance().showCarDetailCalculatorInfo());
            jsonObject2.put("mcbdsdk_show_bundle_after_query",
                    RemoteConfigValueProvider.getInstance().showBundleAfterQuery());
            // These three values are serialized to pretty-printed strings with fastjson first, so
            // they appear as string values inside the outer JSON rather than as nested objects.
            jsonObject2.put("mcbd_carlib_brandlist_topentrance",
                    JSON.toJSONString(RemoteConfigValueProvider.getInstance().getCarLibTopEntrance(), true));
            jsonObject2.put("mcbd_firstguidance",
                    JSON.toJSONString(RemoteConfigValueProvider.getInstance().getFirstEnterGuide(), true));
            jsonObject2.put("mcbd_newenergy_topentrance",
                    JSON.toJSONString(RemoteConfigValueProvider.getInstance().getNewEnergyTopEntrance(), true));
            jsonObject2.put("mcbd_show_wbgc_inquiry",
                    RemoteConfigValueProvider.getInstance().showFiveStepLoan());
            jsonObject2.put("mcbd_show_photodetail_inquiry",
                    RemoteConfigValueProvider.getInstance().showPhotoDetailLoan());
            jsonObject2.put("mcbd_loan_button_show_summary",
                    RemoteConfigValueProvider.getInstance().showSerialDetailLoan());
            jsonObject2.put("mcbd_show_gcjs_inquiry",
                    RemoteConfigValueProvider.getInstance().showCalculatorLoan());
            jsonObject2.put("mcbd_inquiry_show_call",
                    RemoteConfigValueProvider.getInstance().showAskPriceCallPhone());
            jsonObject2.put("mcbd_xj_xjpz",
                    RemoteConfigValueProvider.getInstance().getAskPriceLoanReplace());
            configContentView.setText(jsonObject2.toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields bound in onCreate.
        if (v == getValueButton) {
            fetchConfigContent();
        } else if (v == setValueButton) {
            final String content = myConfigContentView.getText().toString();
            if (StringUtils.isNotEmpty(content)) {
            }
        } else if (v == originConfigContentView) {
            try {
                // Clipboard access is wrapped in a catch-all, so a failure only logs at debug
                // level and skips the copied toast; the branch below does the same for the other
                // view.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", originConfigContentView.getText().toString());
                clipboard.setPrimaryClip(clip);
                UiThreadUtils.toast("已复制");
            } catch (Exception e) {
                LogUtils.debugThrowable("Exception", e);
            }
        } else if (v == configContentView) {
            try {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", configContentView.getText().toString());
                clipboard.setPrimaryClip(clip);
                UiThreadUtils.toast("已复制");
            } catch (Exception e) {
                LogUtils.debugThrowable("Exception", e);
            }
        }
    }

    @Override
    public String getStatName() {
        return "哈哈";
    }
}
