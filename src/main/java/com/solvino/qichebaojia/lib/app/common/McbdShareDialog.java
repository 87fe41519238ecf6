/*
 * Shows a bottom share sheet, with optional favourite and feedback buttons for a car or serial,
 * and hands the chosen channel to the shared ShareController. A caller builds it with newInstance,
 * which puts the extra-layout flag and at most one entity into the arguments. The caller then
 * calls launch to show it and store the share params and callback. onViewCreated reads the
 * arguments back, looks up the favourite state in McbdDB and sets up the favourite button. onClick
 * toggles the favourite, opens feedback, or writes the channel into params and shares; non-image
 * shares first load data behind a waiting dialog.
 */
package com.solvino.qichebaojia.lib.app.common;

import navigation.UrlRouter;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.share.callalin_share_sdk.data.WXProgramData;
import cn.callalin.android.share.callalin_share_sdk.resource.ShareResource;
import cn.callalin.android.share.refactor.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;
import android.app.ProgressDialog;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseDialogFragment;
import com.solvino.qichebaojia.lib.model.dao.McbdDB;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import sharecore.ShareController;
import sharecore.InquiryGuideDialog;
import sharecore.ShareLoadCallback;
import sharecore.ShareCallback;

/**
 * 分享弹窗
 */
public class McbdShareDialog extends BaseDialogFragment implements View.OnClickListener, InquiryGuideDialog {

    /**
     * Argument keys; car and serial are written only when the extra layout is requested, and then
     * only one of them.
     */
    private final static String
            EXTRA_SHOW_EXTRA_LAYOUT = "show_extra_layout",
            EXTRA_SERIAL = "serial",
            EXTRA_CAR = "car";

    TextView mTimeLine, mWechat, mQQ, mQZone, mWeibo, mFavorite, mFeedback, mCancel;
    View mDivider;
    View mExtraLayout;

    /**
     * Read back from the arguments in onViewCreated; onClick uses them to pick which favourite row
     * to add or delete, checking car before serial.
     */
    SerialEntity serial;
    CarEntity car;

    /**
     * Set only by launch; onClick writes the chosen channel into it, so launch must run before any
     * share button is clicked.
     */
    ShareManager.Params params = null;

    /**
     * May be null; it is null-checked before its own load callbacks, but handed to
     * controller.share as it is.
     */
    ShareCallback mShareCallback = null;

    /**
     * Created by the first showWaitingDialog call and reused by later ones.
     */
    ProgressDialog progressDialog;

    /**
     * This listener and programDataProvider are kept only in fields, not in the arguments Bundle,
     * so a fragment the system rebuilds from its arguments has both null.
     */
    OnExtraActionListener onExtraActionListener;

    ProgramDataProvider programDataProvider;

    /**
     * Plain share sheet: no favourite or feedback row and no mini-program data.
     */
    public static McbdShareDialog newInstance() {
        return newInstance(false, null, null, null);
    }

    public static McbdShareDialog newInstance(ProgramDataProvider programDataProvider) {
        return newInstance(false, null, null, null, programDataProvider);
    }

    /**
     * @param showExtraLayout      是否展示收藏、反馈
     * @param onExtraActionListener 收藏、取消收藏后触发
     */
    public static McbdShareDialog newInstance(boolean showExtraLayout, SerialEntity serial, CarEntity car, OnExtraActionListener onExtraActionListener) {
        return newInstance(showExtraLayout, serial, car, onExtraActionListener, null);
    }

    /**
     * When showExtraLayout is true and both entities are given, only car is stored, so the
     * favourite button acts on the car.
     */
    public static McbdShareDialog newInstance(boolean showExtraLayout, SerialEntity serial, CarEntity car, OnExtraActionListener onExtraActionListener, ProgramDataProvider programDataProvider) {
        McbdShareDialog dialog = new McbdShareDialog();

        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_SHOW_EXTRA_LAYOUT, showExtraLayout);
        if (showExtraLayout) {
            if (car != null) {
                bundle.putSerializable(EXTRA_CAR, car);
            } else if (serial != null) {
                bundle.putSerializable(EXTRA_SERIAL, serial);
            }
        }
        dialog.onExtraActionListener = onExtraActionListener;
        dialog.programDataProvider = programDataProvider;
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public String getStatName() {
        return "分享页";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window background so only the inflated layout is drawn.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        return inflater.inflate(R.layout.mcbd__share_dialog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The window fills the screen and is anchored to the bottom with the slide animation, so
        // the full-size root view covers the area around the panel.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.getAttributes().gravity = Gravity.BOTTOM;
            window.setWindowAnimations(R.style.mcbd__bottom_dialog_anim);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tap on the root view outside the buttons closes the sheet; the buttons take their own
        // clicks through setListener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // findViews must run before setListener and the argument handling below, since both use
        // the fields it fills.
        findViews(view);
        setListener();
        // Without arguments neither branch runs, and the divider and extra layout keep the
        // visibility set in the layout file.
        if (getArguments() != null) {
            // The default of true is not reached through newInstance, because every overload ends
            // in the one that writes this flag.
            if (getArguments().getBoolean(EXTRA_SHOW_EXTRA_LAYOUT, true)) {
                mDivider.setVisibility(View.VISIBLE);
                mExtraLayout.setVisibility(View.VISIBLE);
                serial = (SerialEntity) getArguments().getSerializable(EXTRA_SERIAL);
                car = (CarEntity) getArguments().getSerializable(EXTRA_CAR);
                // A favourite counts only if the McbdDB lookup for the stored entity's id returns
                // non-null; serial is checked first here.
                boolean isFavorite = false;
                if (serial != null) {
                    if (McbdDB.getInstance().getFavoriteSerialWithUsable(serial.getId()) != null) {
                        isFavorite = true;
                    }
                } else if (car != null) {
                    if (McbdDB.getInstance().getFavoriteCarWithUsable(car.getId()) != null) {
                        isFavorite = true;
                    }
                }
                // onClick reads the selected state to choose between adding and deleting, so text,
                // selection and icon change together. Example: a car whose id has a usable
                // favourite row shows 取消收藏 and is selected, and a click then deletes it and
                // reports onFavorite(false).
                if (isFavorite) {
                    mFavorite.setText("取消收藏");
                    mFavorite.setSelected(true);
                    mFavorite.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mcbd__fenxiang_shoucang_yidian, 0, 0);
                } else {
                    mFavorite.setText("收藏");
                    mFavorite.setSelected(false);
                    mFavorite.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mcbd__fenxiang_shoucang, 0, 0);
                }
            } else {
                mDivider.setVisibility(View.GONE);
                mExtraLayout.setVisibility(View.GONE);
            }
        }
    }

    protected void findViews(View view) {
        mTimeLine = (TextView) view.findViewById(R.id.tv_share_dialog_timeline);
        mWechat = (TextView) view.findViewById(R.id.tv_share_dialog_wechat);
        mQQ = (TextView) view.findViewById(R.id.tv_share_dialog_qq);
        mQZone = (TextView) view.findViewById(R.id.tv_share_dialog_qzone);
        mWeibo = (TextView) view.findViewById(R.id.tv_share_dialog_weibo);
        mFavorite = (TextView) view.findViewById(R.id.tv_share_dialog_favorite);
        mFeedback = (TextView) view.findViewById(R.id.tv_share_dialog_feedback);
        mCancel = (TextView) view.findViewById(R.id.tv_share_dialog_cancel);
        mDivider = view.findViewById(R.id.view_share_dialog_divider);
        mExtraLayout = view.findViewById(R.id.layout_share_dialog_extra_action);
    }

    /**
     * Every button routes to onClick, which tells them apart by identity.
     */
    protected void setListener() {
        mTimeLine.setOnClickListener(this);
        mWechat.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mQZone.setOnClickListener(this);
        mWeibo.setOnClickListener(this);
        mFavorite.setOnClickListener(this);
        mFeedback.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final ShareController controller = ShareManager.getInstance().getShareController();
        ShareChannel shareChannel = null;
        // This branch dismisses the sheet in every case; with neither car nor serial, nothing is
        // stored and the listener is not called.
        if (v == mFavorite) {
            if (v.isSelected()) {
                if (car != null) {
                    McbdDB.getInstance().deleteFavoriteByCarId(car.getId());
                    if (onExtraActionListener != null) {
                        onExtraActionListener.onFavorite(false);
                    }
                } else if (serial != null) {
                    McbdDB.getInstance().deleteFavoriteBySerialId(serial.getId());
                    if (onExtraActionListener != null) {
                        onExtraActionListener.onFavorite(false);
                    }
                }
            } else {
                if (car != null) {
                    McbdDB.getInstance().addFavoriteCar(car);
                    if (onExtraActionListener != null) {
                        onExtraActionListener.onFavorite(true);
                    }
                } else if (serial != null) {
                    McbdDB.getInstance().addFavoriteSerial(serial);
                    if (onExtraActionListener != null) {
                        onExtraActionListener.onFavorite(true);
                    }
                }
            }
            dismiss();
        } else if (v == mFeedback) {
            // Opens the feedback page through UrlRouter, then closes the sheet.
            UrlRouter.navigate("http://feedback.example/send-feedback?category=yijianfankui");
            dismiss();
        } else {
            if (v == mTimeLine) {
                // 分享到朋友圈
                shareChannel = ShareChannel.WEIXIN_MOMENT;
            } else if (v == mWechat) {
                // 分享给微信好友
                shareChannel = ShareChannel.WEIXIN;
            } else if (v == mWeibo) {
                shareChannel = ShareChannel.SINA;
            } else if (v == mQZone) {
                shareChannel = ShareChannel.QQ_ZONE;
            } else if (v == mQQ) {
                shareChannel = ShareChannel.QQ;
            } else if (v == mCancel) {
                dismiss();
                return;
            }

            // The sheet is dismissed before sharing starts. Image shares go straight to the
            // controller with the caller's callback; other types call share twice, first with a
            // load callback behind a waiting dialog, then again with the loaded params.
            if (shareChannel != null) {
                params.setShareChannel(shareChannel);
                dismiss();
                if (params.getShareType() == ShareType.SHARE_IMAGE) {
                    controller.share(params, mShareCallback);
                } else {
                    showWaitingDialog();
                    controller.share(params, new ShareLoadCallback() {
                        @Override
                        public void onLoadDataComplete(ShareManager.Params params) {
                            // A mini-program card is used only for WeChat friends, only in the app
                            // McbdUtils.isZalviNixApp accepts, and only when the provider gives both
                            // a non-empty path and an image. Otherwise the loaded params are
                            // shared unchanged.
                            if (McbdUtils.isZalviNixApp(getContext()) && params.getShareChannel() == ShareChannel.WEIXIN && programDataProvider != null) {
                                String programPath = programDataProvider.programPath();
                                ShareResource shareImage = programDataProvider.shareImage();
                                if (StringUtils.isNotEmpty(programPath) && shareImage != null) {
                                    WXProgramData programData = new WXProgramData();
                                    programData.setProgramId("YOUR_WX_PROGRAM_ID");
                                    programData.setPath(programPath);
                                    params.setShareExtraData(programData);
                                    params.setShareResource(shareImage);
                                }
                            }
                            // The caller's callback sees the final params, including any
                            // mini-program data, before the second share call.
                            if (mShareCallback != null) {
                                mShareCallback.onLoadDataComplete(params);
                            }
                            disableWaitingDialog();
                            controller.share(params, mShareCallback);
                        }

                        @Override
                        public void onLoadDataError(ShareManager.Params params, Throwable throwable) {
                            // On a load error the waiting dialog closes and no second share call
                            // is made.
                            if (mShareCallback != null) {
                                mShareCallback.onLoadDataError(params, throwable);
                            }
                            disableWaitingDialog();
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns early if the dialog is already showing, so repeated calls do not stack dialogs; back
     * cancels it but taps outside do not.
     */
    protected void showWaitingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
        }
        if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.setMessage(getString(R.string.share_manager_loading_text));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Does nothing when showWaitingDialog has never created the dialog.
     */
    protected void disableWaitingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shares without a caller callback.
     */
    @Override
    public void launch(FragmentActivity fragmentActivity, ShareManager.Params params) {
        launch(fragmentActivity, params, null);
    }

    @Override
    public void launch(FragmentActivity fragmentActivity, ShareManager.Params params, ShareCallback callback) {
        // Shows the sheet under the tag shareDialog, then keeps the params and callback that later
        // button clicks use.
        show(fragmentActivity.getSupportFragmentManager(), "shareDialog");
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        this.mShareCallback = callback;
        this.params = params;
    }

    /**
     * Told the new state after the sheet changes a favourite: true after adding, false after
     * deleting.
     */
    public interface OnExtraActionListener {

        void onFavorite(boolean isFavorite);

    }

}
