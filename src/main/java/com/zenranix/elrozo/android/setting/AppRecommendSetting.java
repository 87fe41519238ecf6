/*
 * Settings page for recommended apps. A checkbox mirrors and writes MoonManager's auto-download
 * flag, and a button asks for confirmation before it clears MoonManager's cache and shows a toast.
 */
package com.zenranix.elrozo.android.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.moon.MoonManager;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity;
import com.zenranix.elrozo.android.dialog.RabbitDialog;

public class AppRecommendSetting extends ElrozoCoreBaseActivity{

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState, View root) {
        super.onContentViewCreated(savedInstanceState, root);
        initViews();
    }

    private void initViews() {
        final CheckBox checkBox = (CheckBox) findViewById(R.id.recommend_auto_load_box);
        // The box is set from the stored flag before the listener is attached, so loading the
        // initial state does not write the flag back.
        checkBox.setChecked(MoonManager.getInstance().isAutoDownload());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MoonManager.getInstance().setAutoDownload(isChecked);
            }
        });
        findViewById(R.id.recommend_auto_clear_cache_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RabbitDialog.RabbitDialogBuilder builder =
                        new RabbitDialog.RabbitDialogBuilder(AppRecommendSetting.this);
                builder.setMessage("您确定要清除缓存吗？");
                builder.setPositiveText("确定");
                builder.setNegativeText("取消");
                // Touching outside the dialog does not dismiss it.
                builder.setCanceledOnTouchOutside(false);
                builder.setCallback(new RabbitDialog.RabbitDialogCallback() {
                    @Override
                    public void onPositiveClick() {
                        // The cache is cleared and the success toast shown only after
                        // confirmation. The toast does not reflect whether cleanCache actually
                        // succeeded.
                        MoonManager.getInstance().cleanCache();
                        UiThreadUtils.toast("清除缓存成功!");
                    }

                    // Cancelling needs no action, so the negative callback is empty.
                    @Override
                    public void onNegativeClick() {

                    }
                });
                builder.build().show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recommend_app_setting;
    }

    @Override
    public String getStatName() {
        return "推荐应用设置界面";
    }
}
