/*
 * Bottom dialog where the user types a comment or reply and posts it. The target subject, the
 * optional parent comment and the hint text arrive as fragment arguments from newInstance and are
 * read back in onViewCreated. Submitting trims the text, rejects blank input and sends a
 * PostCommentRequest. On a true result, the optional OnCommentPostListener gets the text and the
 * server status before the dialog closes, and any server message is shown as a toast.
 */
package cn.callalin.android.framework.video.lib.detail.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.base.BaseDialogFragment2;
import app.network.ApiCallbackAdapter;

public class InputCommentDialog extends BaseDialogFragment2 {
    private TextView tvCharCount;
    private EditText inputField;
    private TextView tvSure;

    private int subjectType;
    private long subjectId;
    /**
     * Id of the comment being replied to; the bottom comment bar passes 0 for a top-level comment.
     */
    private long parentId;
    /**
     * Shown as the input hint, not as prefilled text; an empty string keeps the layout's own hint.
     */
    private String defaultMsg;

    private OnCommentPostListener listener;

    public static InputCommentDialog newInstance(int subjectType, long subjectId, long parentId, String defaultMsg) {
        Bundle arguments = new Bundle();
        arguments.putInt("subjectType", subjectType);
        arguments.putLong("subjectId", subjectId);
        arguments.putLong("parentId", parentId);
        arguments.putString("defaultMsg", defaultMsg);
        InputCommentDialog dialogFragment = new InputCommentDialog();
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.core__base_dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pins the window to the bottom at full screen width and a fixed 200dp height, then writes
        // the attributes back to the window.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.height = DimensionUtils.dip2px(200.0F);// 设置对话框高度为200dp
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video__input_comment_dialog, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputField = (EditText) view.findViewById(R.id.et_input);
        tvCharCount = (TextView) view.findViewById(R.id.tv_num);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the full untrimmed text length against a shown limit of 200; the counter
                // only displays the number and enforces nothing.
                tvCharCount.setText(inputField.getText().toString().length() + "/200");
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text made only of whitespace counts as empty, so nothing is sent; the same
                // trimmed text is what gets posted.
                if (TextUtils.isEmpty(inputField.getText().toString().trim())){
                    UiThreadUtils.toast("评论内容不能为空");
                    return;
                }
                submitComment(inputField.getText().toString().trim());
            }
        });
        // newInstance always stores these keys, so the unboxing casts rely on the dialog being
        // created through it.
        subjectType = (Integer) getArguments().get("subjectType");
        subjectId = (Long) getArguments().get("subjectId");
        parentId = (Long) getArguments().get("parentId");
        defaultMsg = getArguments().getString("defaultMsg", "");
        if (StringUtils.isNotEmpty(defaultMsg)) {
            inputField.setHint(defaultMsg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard request is posted to run 160 ms later instead of inside onResume. It
        // targets inputField, so that view must still exist when it runs.
        UiThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) inputField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputField, 0);
            }
        }, 160L);
    }

    private void submitComment(final String content) {

        PostCommentRequest request = new PostCommentRequest(subjectType, subjectId, parentId, content);
        request.load(new ApiCallbackAdapter<PostCommentResult>() {
            @Override
            public void onApiSuccess(PostCommentResult data) {
                handleResult(data);
            }

            @Override
            public void onNetError(String msg) {
                // On a network or server failure only a toast is shown and the dialog stays open,
                // so the typed text is kept for another try.
                UiThreadUtils.toast("发表评论失败，请检查网络!");
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                UiThreadUtils.toast("发表评论失败!");
            }

            public void handleResult(PostCommentResult result) {
                // A true result notifies the listener with the status the server returned and then
                // dismisses; a false result keeps the dialog open. Either way, a non-empty server
                // message is toasted.
                if (result.isResult()) {
                    if (listener != null) {
                        listener.onCommentPosted(content, result.getStatus());
                    }
                    dismiss();
                }
                if (StringUtils.isNotEmpty(result.getMessage())) {
                    UiThreadUtils.toast(result.getMessage());
                }
            }
        });
    }

    /**
     * Returns this so callers can chain it with show. The listener is optional because
     * handleResult checks it for null.
     */
    public InputCommentDialog setListener(OnCommentPostListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Receives the posted text and the result status; the comment list only reloads when the
     * status is 2.
     */
    public interface OnCommentPostListener {
        void onCommentPosted(String comment, int status);
    }

    @Override
    public String getStatName() {
        return "发表视频评论弹窗页";
    }
}
