/*
 * Shows a modal prompt with stop and continue buttons, 300dp wide, that neither the back key nor
 * an outside tap can cancel. Stop logs an event and dismisses. Continue logs an event and calls
 * the ContinueListener given to setListener, if one is set. An appearance event is logged each
 * time the view is created.
 */
package cn.callalin.android.framework.video.lib.detail.comment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.base.BaseDialogFragment2;
import cn.callalin.android.framework.video.lib.utils.VideoStatisticUtils;

/**
 * @desc 网络状态提示弹窗
 */
public class WifiStateDialog extends BaseDialogFragment2 {

    private static final String ARG_VIDEO_SIZE = "video_size";


    /**
     * Set through setListener. It is not kept across re-creation, so onClick checks it for null.
     */
    private ContinueListener listener;

    private TextView tvStop;
    private TextView tvContinue;

    public interface ContinueListener {
        void onContinue();
    }

    /**
     * The size is kept only in the argument bundle, so it survives re-creation of the fragment.
     */
    public static WifiStateDialog newInstance(int size) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_VIDEO_SIZE, size);
        WifiStateDialog dialog = new WifiStateDialog();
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
        // setCancelable(false) blocks the back key and setCanceledOnTouchOutside(false) blocks
        // outside taps, so the dialog leaves only through a dismiss call such as the stop
        // button's.
        setCancelable(false);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 300dp is converted to pixels for the current screen density, so it is 900 px at density
        // 3.
        params.width = DimensionUtils.dip2px(300.0F);
        getDialog().getWindow().setAttributes(params);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video__wifi_state_dialog, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvStop = (TextView) view.findViewById(R.id.tv_stop);
        tvContinue = (TextView) view.findViewById(R.id.tv_continue);
        tvStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is sent before dismiss, while the dialog is still attached.
                VideoStatisticUtils.sendEvent(WifiStateDialog.this, "暂停播放");
                dismiss();
            }
        });
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoStatisticUtils.sendEvent(WifiStateDialog.this, "继续观看");
                // Continue does not call dismiss, so the dialog stays up unless something else
                // closes it. With no listener set, the click only logs the event.
                if (listener != null) {
                    listener.onContinue();
                }
            }
        });
        // This event is sent on every view creation, so a re-created view logs the appearance
        // again.
        VideoStatisticUtils.sendEvent(this, "弹窗出现");
    }

    public void setListener(ContinueListener listener) {
        this.listener = listener;
    }

    @Override
    public String getStatName() {
        return "非Wifi提示弹窗页";
    }
}
