package cn.callalin.android.saturn.core.newly.topic.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.saturn.core.utils.DimenUtils;

import publish.TopicPublisher;

/**
 * 发帖页：填写标题与内容后提交；内容为空时不提交
 */
public class NewTopicFragment extends Fragment {

    public static final String KEY_PARAMS = "params";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final NewTopicParams params = (NewTopicParams) getArguments().getSerializable(KEY_PARAMS);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DimenUtils.dipToPx(16);
        layout.setPadding(padding, padding, padding, padding);
        final EditText title = new EditText(getContext());
        title.setHint(TextUtils.isEmpty(params.getTitleHint()) ? "标题" : params.getTitleHint());
        title.setText(params.getTitle());
        layout.addView(title);
        final EditText content = new EditText(getContext());
        content.setHint(TextUtils.isEmpty(params.getContentHint()) ? "内容" : params.getContentHint());
        content.setText(params.getContent());
        content.setMinLines(5);
        layout.addView(content);
        final Button send = new Button(getContext());
        send.setText("发表");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(content.getText().toString().trim())) {
                    UiThreadUtils.toast("请输入内容");
                    return;
                }
                params.setTitle(title.getText().toString());
                params.setContent(content.getText().toString());
                send.setEnabled(false);
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        final boolean success = new TopicPublisher().publish(params, 0);
                        UiThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                UiThreadUtils.toast(success ? "发表成功" : "发表失败");
                                send.setEnabled(true);
                                if (success && getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        });
                    }
                });
            }
        });
        layout.addView(send);
        return layout;
    }
}
