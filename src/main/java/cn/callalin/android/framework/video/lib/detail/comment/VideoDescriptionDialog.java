/*
 * Shows a video's description text in a dialog pinned to the bottom of the screen and as wide as
 * the display. newInstance stores the text in the argument bundle, and the view reads it back
 * after inflation. A close icon dismisses the dialog, and a tap outside also cancels it.
 */
package cn.callalin.android.framework.video.lib.detail.comment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.base.BaseDialogFragment2;

/**
 * @desc 短视频描述悬浮框
 */
public class VideoDescriptionDialog extends BaseDialogFragment2 {

    /**
     * newInstance writes the text under this bundle key and init reads it back.
     */
    private static final String ARG_DESCRIPTION = "description";

    private TextView tvDescription;
    private ImageView ivClose;

    public static VideoDescriptionDialog newInstance(String description) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_DESCRIPTION, description);
        VideoDescriptionDialog dialog = new VideoDescriptionDialog();
        // Passing the text through arguments instead of a field lets it come back when the system
        // re-creates the fragment.
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.core__base_dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists once super.onActivityCreated has run, so its attributes are
        // edited here: full display width in pixels, height wrapping the content, and gravity
        // BOTTOM.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflating with a null root drops the layout root's own layout attributes, so the window
        // size set in onActivityCreated decides how large the dialog is.
        return inflater.inflate(R.layout.video__video_description_dialog, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        tvDescription = (TextView) view.findViewById(R.id.tv_video_description);
        // Arguments are null only for a dialog built without newInstance, and then the text view
        // keeps what the layout gives it.
        if (getArguments() != null) {
            tvDescription.setText(getArguments().getString(ARG_DESCRIPTION));
        }
        ivClose = (ImageView) view.findViewById(R.id.iv_video_description_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public String getStatName() {
        return "短视频描述弹窗页";
    }
}
