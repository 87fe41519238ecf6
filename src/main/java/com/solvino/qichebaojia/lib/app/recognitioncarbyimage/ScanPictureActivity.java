/*
 * Shows a chosen picture full screen with a scan line sweeping over it, while the picture's bytes
 * are encoded and sent for car recognition, and then opens a result screen. initData starts two
 * things: the image load, whose completion starts the sweep animation, and the recognition request
 * through the presenter, which reports back through the IRecognitionCarView callbacks. A shared
 * counter decides when to leave: the first animation repeat adds one and a successful recognition
 * adds one. Whichever of the two arrives second triggers startRecognitionResultActivity. Network
 * errors and failures show a toast and close the screen, and onDestroy stops the endlessly
 * repeating animator.
 */
package com.solvino.qichebaojia.lib.app.recognitioncarbyimage;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import hash.HashUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.LogUtils;

import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.recognitioncarbyimage.presenter.RecognitionCarPresenter;
import com.solvino.qichebaojia.lib.app.recognitioncarbyimage.view.IRecognitionCarView;
import com.solvino.qichebaojia.lib.model.network.response.GetCarByImageRsp;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import com.bumptech.glide.request.target.Target;

public class ScanPictureActivity
        extends BaseActivity
        implements View.OnClickListener, IRecognitionCarView {

    /**
     * Intent extra key under which launch stores the path of the picture file to scan.
     */
    private static final String EXTRA_PICTURE_FILE_NAME = "picture_file_name";

    /* views */
    private View closeView;
    private ImageView pictureView;
    private ImageView scanView;

    /* data */
    private String pictureFileName;
    /**
     * Created only once Glide has delivered the picture, so it stays null if loading fails;
     * onDestroy checks for null for that reason.
     */
    private ObjectAnimator scanAnimator;
    /**
     * Navigation gate that reaches 2 only after both the first sweep repeat and a successful
     * recognition have added one, in either order. Example: a success first gives 1 and nothing
     * happens; the repeat then makes 2 and launches the next screen.
     */
    private AtomicInteger atomicInteger = new AtomicInteger(0);
    /**
     * Makes sure the endless animation adds to the counter at most once, since onAnimationRepeat
     * fires again every 2 seconds.
     */
    private boolean scanSweepCounted = false;
    private RecognitionCarPresenter presenter;
    /**
     * Stays null until onRecognitionCarSuccess; the delayed dialog task still reads this field
     * after the screen has finished.
     */
    private GetCarByImageRsp getCarByImageRsp;

    public static void launch(Context context, String pictureFileName) {
        Intent intent = new Intent(context, ScanPictureActivity.class);
        intent.putExtra(EXTRA_PICTURE_FILE_NAME, pictureFileName);

        // 如果是Application调用
        if (context instanceof Application) {
            // Starting an activity from a non-Activity context such as the Application requires
            // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__rcbi_scan_picture_activity;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // Reads the picture path under the same key that launch used; initData later opens both a
        // File and a stream from this path.
        pictureFileName = savedInstanceState.getString(EXTRA_PICTURE_FILE_NAME);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Lets the layout draw behind the status bar so the picture and the scan line can cover
        // the whole screen.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        closeView = findViewById(R.id.close_view);
        closeView.setOnClickListener(this);
        pictureView = (ImageView) findViewById(R.id.picture_view);
        scanView = (ImageView) findViewById(R.id.scan_view);
    }

    @Override
    protected void initData() {
        presenter = new RecognitionCarPresenter();
        presenter.setView(this);
        // The placeholder shows until the file is decoded; dontAnimate skips Glide's fade so the
        // picture appears at once.
        RequestOptions options = new RequestOptions()
                .placeholder(ImageUtils.DEFAULT_PLACEHOLDER)
                .dontAnimate();

        // Skips both the image load and the recognition request when the activity is already
        // finished, since Glide rejects requests for a destroyed activity.
        if (!McbdUtils.isActivityFinished(this)) {
            Glide.with(this)
                    .load(new File(pictureFileName))
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> glideRequestTarget, boolean isFirstResource) {
                            // Returning false lets Glide go on with its normal failure handling;
                            // no animation starts then, so the counter never gets its sweep
                            // increment.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> glideRequestTarget, DataSource dataSource, boolean isFirstResource) {
                            // The scan line moves from 50 dp above its laid-out position down by
                            // the full screen height in pixels, so each 2000 ms pass crosses the
                            // whole display.
                            scanAnimator = ObjectAnimator.ofFloat(scanView, "translationY",
                                    new float[]{
                                            -DimensionUtils.dip2px(50.0f),
                                            CallalinConfig.getContext().getResources().getDisplayMetrics().heightPixels});
                            scanAnimator.setRepeatMode(ValueAnimator.RESTART);
                            // RESTART with INFINITE makes the line jump back to the top and sweep
                            // again until onDestroy cancels it; each restart fires
                            // onAnimationRepeat.
                            scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
                            scanAnimator.setDuration(2000);
                            scanAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                    LogUtils.debug("jin", "onAnimationStart");
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    LogUtils.debug("jin", "onAnimationEnd");
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                    LogUtils.debug("jin", "onAnimationCancel");
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {
                                    // Only the first completed 2-second sweep adds one to the
                                    // counter, and only while it is below 2. This keeps the scan
                                    // visible for at least one full pass before the result page opens.
                                    LogUtils.debug("jin", "onAnimationRepeat");
                                    int atomicIntegerValue = atomicInteger.get();
                                    if (atomicIntegerValue < 2 && !scanSweepCounted) {
                                        scanSweepCounted = true;
                                        atomicInteger.getAndIncrement();
                                        startRecognitionResultActivity();
                                    }
                                }
                            });
                            // Starting here ties the counted sweep to the picture being shown, so
                            // the earliest navigation is about 2 seconds after it appears.
                            scanAnimator.start();
                            // Returning false lets Glide still set the drawable into pictureView.
                            return false;
                        }
                    })
                    .into(pictureView);

            FileInputStream fileInputStream = null;
            // The file is read fully and encoded on the calling thread before the request goes to
            // the presenter. An IOException is only logged, so no recognition request is sent and
            // the screen keeps scanning.
            try {
                // 读取图像的二进制数据并编码后提交识别
                fileInputStream = new FileInputStream(pictureFileName);
                String image = HashUtils.encode(CloseUtils.readFully(fileInputStream));
                presenter.recognitionCar(image);
            } catch (IOException e) {
                LogUtils.debugThrowable("Exception", e);
            } finally {
                // Runs whether reading succeeded or threw, so the stream opened above does not
                // stay open.
                CloseUtils.close(fileInputStream);
            }
        }
    }

    @Override
    public String getStatName() {
        return "扫描车页";
    }

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Only the close button is registered with this listener, in initViews.
        if (view == closeView) {
            finish();
        }
    }

    @Override
    public void onRecognitionCarSuccess(GetCarByImageRsp getCarByImageRsp) {
        // Ignores results that arrive after the screen began finishing, for example after the
        // close button was pressed, so no result screen opens afterwards.
        if (!this.isFinishing()) {
            // Stored before the increment so that, if this call brings the counter to 2,
            // startRecognitionResultActivity already sees the response.
            this.getCarByImageRsp = getCarByImageRsp;

            atomicInteger.getAndIncrement();
            startRecognitionResultActivity();
        }
    }

    /**
     * Launches only once the counter has reached 2. Increments come from a successful recognition
     * and from the first animation repeat, so 2 is reached by one repeat plus a success.
     * Below 2 this returns without doing anything.
     */
    private void startRecognitionResultActivity(){
        int atomicIntegerValue = atomicInteger.get();
        if(atomicIntegerValue >= 2){
            // Exactly one matched item goes straight to that serial's detail page, with -1 as the
            // third argument. Zero or several items open the result list with the picture and the
            // full response.
            if (getCarByImageRsp != null && CollectionUtils.size(getCarByImageRsp.getItemList()) == 1) {
                SerialDetailActivity.launch(this,
                        getCarByImageRsp.getItemList().get(0).getSerial(), -1);
            } else {
                RecognitionResultActivity.launch(this, pictureFileName, getCarByImageRsp);
            }

            // Finishing removes the scan screen, so going back from the opened page does not
            // return to it.
            finish();

            // After 1000 ms, when the newly opened page is expected to be current, an optional
            // dialog is shown on top of it.
            UiThreadUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    // Uses whichever activity is current at that moment rather than this one,
                    // which has already finished.
                    Activity activity = CallalinConfig.getCurrentActivity();
                    boolean showDialog = false;
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    // The dialog appears only when the response carries activity data whose
                    // isShowDialog is true.
                    showDialog = (getCarByImageRsp != null &&
                            getCarByImageRsp.getActivityData() != null &&
                            getCarByImageRsp.getActivityData().isShowDialog());
                    if (showDialog) {
                        new RecognitionActivityDialog(activity,
                                getCarByImageRsp.getActivityData()).show();
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onRecognitionCarNetError() {
        // Toasts and closes unless already finishing; the counter is left alone, so no result
        // screen opens.
        if (!this.isFinishing()) {
            UiThreadUtils.toast("网络错误，请重试");
            finish();
        }
    }

    @Override
    public void onRecognitionCarFailed(int errorCode, String errorInfo) {
        // Same handling as the network error, with its own message; errorCode and errorInfo are
        // not shown to the user.
        if (!this.isFinishing()) {
            UiThreadUtils.toast("出错，请重试");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The animator repeats forever and targets the scan view, so it is cancelled here; cancel
        // also fires the listener's cancel and end callbacks.
        if (scanAnimator != null && scanAnimator.isRunning()) {
            scanAnimator.cancel();
        }
        super.onDestroy();
    }
}
