/*
 * Full-screen guide overlay shown as a dialog fragment: newInstance packs a storage key and an
 * outside-click flag into the fragment arguments, onCreate reads them back, and onCreateDialog
 * inflates the overlay, attaches any bottom view and wires dismissal to the skip icon and, when
 * allowed, to the whole root. setShowSkip must be called before the dialog is created to have any
 * effect, while setBottomView works both before and after creation. Closing through dismiss and
 * destroying the fragment both hand the key to ElrozoUtils.clearFlag.
 */
package cn.callalin.android.mars.student.refactor.business.my;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CloseUtils;

import com.zenranix.elrozo.android.dialog.SafeDialogFragment;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import jiakaokeyi.app.good.R;

/**
 * 浮层引导，使用Dialog实现
 */
public class FloatingGuideDialog extends SafeDialogFragment {

    public static final String TAG = "floatingGuide";

    /**
     * Null until onCreateDialog runs; setBottomView and getRootLayout depend on whether it has
     * been created yet.
     */
    private RelativeLayout rootLayout;
    private ImageView skipView;
    private View bottomView;

    private String sharedPreferenceKey;
    /**
     * Read only in onCreateDialog, so changing it after the dialog exists does not show or hide
     * the skip icon.
     */
    private boolean showSkip = true;
    /**
     * Overwritten from the arguments in onCreate; it stays false when no arguments were set.
     */
    private boolean cancelable = false; //外部是否可以点击

    private static final String KEY = "key";
    private static final String KEY_CANCELABLE = "cancelable"; //外部是否可以点击

    /**
     * @param key 存储sharedPreference的key
     * @param cancelable 外部是否可以点击
     */
    public static FloatingGuideDialog newInstance(String key, boolean cancelable) {
        // Values go through the arguments Bundle rather than fields so the fragment manager can
        // restore them when it re-creates the fragment.
        FloatingGuideDialog dialog = new FloatingGuideDialog();

        Bundle b = new Bundle();
        b.putString(KEY, key);
        b.putBoolean(KEY_CANCELABLE, cancelable);
        dialog.setArguments(b);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the key stays null and cancelable stays false.
        Bundle b = getArguments();
        if (b != null) {
            sharedPreferenceKey = b.getString(KEY);
            cancelable = b.getBoolean(KEY_CANCELABLE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //dialog全屏显示
        Dialog dialog = new Dialog(getContext(), R.style.floating_guide_dialog);
        // A fresh root is inflated on every onCreateDialog, so the bottom view and the skip
        // listener are attached again each time.
        rootLayout = (RelativeLayout) View.inflate(CallalinConfig.getContext(), R.layout.bg_floating_guide_ppw, null);

        //设置是否外部区域可以dismiss
        if (cancelable) {
            // Only taps that reach the root itself dismiss; children that consume their own clicks
            // do not trigger this.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // 添加视图
        if (bottomView != null) {
            // A bottom view stored before creation is appended as the root's last child and sized
            // to fill the root.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            rootLayout.addView(bottomView, params);
        }

        skipView = (ImageView) rootLayout.findViewById(R.id.iv_skip);
        if (!showSkip) {
            // INVISIBLE keeps the icon's layout space, and no click listener is attached in this
            // branch.
            skipView.setVisibility(View.INVISIBLE);
        } else {
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        // Width is fixed to the screen's pixel width from CloseUtils.getDisplayMetrics and height
        // matches the parent.
        dialog.setContentView(rootLayout, new ViewGroup.LayoutParams(CloseUtils.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    public void setBottomView(View bottomView) {
        // The old view is detached only when the overlay exists; if the root is still null the new
        // view is just stored and onCreateDialog adds it later with full-size params, whereas here
        // it is added without explicit params.
        if (this.bottomView != null && rootLayout != null) {
            rootLayout.removeView(this.bottomView);
        }

        this.bottomView = bottomView;
        if (rootLayout != null) {
            rootLayout.addView(this.bottomView);
        }
    }

    public void setShowSkip(boolean isShow) {
        showSkip = isShow;
    }

    /**
     * Returns null before onCreateDialog has run; the same holds for getSkipView.
     */
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public ImageView getSkipView() {
        return skipView;
    }

    @Override
    public void dismiss() {
        // Both dismiss and onDestroy pass the key to clearFlag, so the call happens whichever way
        // the overlay closes and can run twice for one overlay.
        ElrozoUtils.clearFlag(sharedPreferenceKey);
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        ElrozoUtils.clearFlag(sharedPreferenceKey);
        super.onDestroy();
    }
}
