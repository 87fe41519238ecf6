package captcha;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import account.task.CaptchaCheckTask;
import apitask.TaskRunner;
import cn.callalin.android.account.activity.AccountBaseActivity;
import cn.callalin.android.account.api.data.PopupCaptchaResponse;
import cn.callalin.android.account.ui.CaptchaView;
import verify.CheckListener;

/**
 * 接口要求图形验证码时弹出的输入框: 显示验证码图片, 校验输入的字符
 */
public class CaptchaDialog extends DialogFragment implements verify.CaptchaView {

    private PopupCaptchaResponse captcha;
    private CaptchaView captchaView;
    private CheckListener listener;

    public static CaptchaDialog show(FragmentManager fragmentManager, PopupCaptchaResponse captcha) {
        CaptchaDialog dialog = new CaptchaDialog();
        dialog.captcha = captcha;
        dialog.show(fragmentManager, "captcha_dialog");
        return dialog;
    }

    /**
     * 验证码校验通过后收到结果
     */
    public void setListener(CheckListener listener) {
        this.listener = listener;
    }

    /**
     * 输入的验证码
     */
    public String getCode() {
        return captchaView == null ? "" : captchaView.getCode().getText().toString().trim();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        captchaView = CaptchaView.inflate(getContext());
        captchaView.getRefresh().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImage();
            }
        });
        loadImage();
        return new AlertDialog.Builder(getContext())
                .setTitle("请输入图形验证码")
                .setView(captchaView)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set here so that a wrong code keeps the dialog open.
        ((AlertDialog) getDialog()).getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });
    }

    private void loadImage() {
        if (captcha == null) {
            return;
        }
        Glide.with(this).load(captcha.getImageUrl())
                .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(captchaView.getCaptcha());
    }

    private void check() {
        String code = getCode();
        if (captcha == null) {
            return;
        }
        captchaView.getError().setVisibility(View.GONE);
        TaskRunner.execute(new CaptchaCheckTask(this, getActivity(), captcha, code) {
            @Override
            public void onApiStarted() {
                captchaView.getProgress().setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public AccountBaseActivity getHostActivity() {
        return getActivity() instanceof AccountBaseActivity ? (AccountBaseActivity) getActivity() : null;
    }

    @Override
    public CheckListener getListener() {
        return listener;
    }

    @Override
    public void hideLoading() {
        captchaView.getProgress().setVisibility(View.GONE);
        if (getHostActivity() != null) {
            getHostActivity().hideLoading();
        }
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void showError(String message) {
        captchaView.getError().setText(message);
        captchaView.getError().setVisibility(View.VISIBLE);
    }
}
