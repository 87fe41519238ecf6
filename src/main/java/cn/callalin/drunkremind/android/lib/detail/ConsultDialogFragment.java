/*
 * Shows a phone-consult dialog for one car and hands off to a follow-up dialog. The car arrives
 * through the argument bundle built by newInstance and is read back in initVariables. Both the
 * confirm button and the underlined discount text fetch a query config through QueryConfigLoader,
 * open their next dialog with the car and that config, then close this one. The window is centred,
 * wraps its content height and has a transparent background.
 */
package cn.callalin.drunkremind.android.lib.detail;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import fragment.FragmentInitializer;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.base.BaseDialogFragment;
import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;
import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * 电话咨询弹窗
 */
public class ConsultDialogFragment extends BaseDialogFragment implements FragmentInitializer {
    /**
     * Bundle key shared by newInstance and initVariables; both must use the same key or the car is
     * lost.
     */
    private static final String ARG_CAR_INFO = "car_info";
    private Button btnSure;
    private ImageView ivClose;
    private TextView tvDiscount;
    /**
     * Set in initVariables and passed to whichever follow-up dialog is opened; null if the bundle
     * held no car.
     */
    private CarInfo carInfo;

    public static ConsultDialogFragment newInstance(CarInfo carInfo) {
        ConsultDialogFragment fragment = new ConsultDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_CAR_INFO, carInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables(Bundle bundle) {
        // Restores the parcelable stored by newInstance, so the car is read from the arguments
        // rather than from any earlier instance state.
        carInfo = bundle.getParcelable(ARG_CAR_INFO);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than in onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.optimus__dialog_fragment);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.optimus__phone_consult_dialog_fragment, container, false);
        btnSure = (Button) root.findViewById(R.id.btn_sure);
        ivClose = (ImageView) root.findViewById(R.id.iv_close);
        tvDiscount = (TextView) root.findViewById(R.id.tv_discount);
        // Paint.setFlags replaces the whole flag set, so the anti-alias flag is cleared here and
        // has to be set again on the next line.
        tvDiscount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvDiscount.getPaint().setAntiAlias(true);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSure.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The config is null when the request fails, and it is passed on unchanged to the
                // next dialog.
                QueryConfigLoader.load(new QueryConfigLoader.QueryConfigCallback() {
                    @Override
                    public void onConfigLoaded(QueryConfig config) {
                        // The dialog may have been closed while the config loaded.
                        if (getActivity() == null) {
                            return;
                        }
                        FreeCallDialogFragment fragment = FreeCallDialogFragment.newInstance(carInfo, config);
                        // The follow-up dialog is shown first and this one dismissed afterwards,
                        // while this fragment is still attached.
                        fragment.show(getFragmentManager(), null);
                        dismiss();
                    }
                });
            }
        });

        tvDiscount.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                QueryConfigLoader.load(new QueryConfigLoader.QueryConfigCallback() {
                    @Override
                    public void onConfigLoaded(QueryConfig config) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Opens the clue dialog in bargain mode, using the activity's fragment
                        // manager rather than this fragment's.
                        ClueDialogFragment dialogFragment = ClueDialogFragment.newInstance(ClueDialogFragment.TYPE_BARGAIN, carInfo, config);
                        dialogFragment.show(getActivity().getSupportFragmentManager(), null);
                        dismiss();
                    }
                });
            }
        });

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs in onActivityCreated because the dialog and its window exist by then; only the
        // height is changed, so the width stays as the style sets it.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setAttributes(params);
        // A fully transparent colour, so only the inflated layout's own background is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
