/*
 * Shows a camera preview under a guide mask and gets a licence photo from either the shutter or a
 * one-image album pick. It sends that image to LicenseApi and reports the parsed data through
 * ParseCallback and local broadcasts. The camera view sits in a ViewStub that is inflated only
 * after the camera permission is granted. After that, onResume and setUserVisibleHint restart the
 * preview instead of asking for permission again. A shot goes through onPictureTaken, then
 * saveAndParse on a background executor, then ParseTask, then handleParseResult. On the way it is
 * rotated by its EXIF orientation, center-cropped to the preview's aspect ratio, cropped to the
 * mask rectangle and written to the cache directory. The flags parsing, requestingPermission,
 * cameraRunning and capturing are shared between these paths and decide when the preview may start
 * again. Dismissing the loading dialog is what brings the preview back after a parse.
 */
package com.callalin.takepicture;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import licensekit.ImageCropper;
import licensekit.TakeLicenseCallback;
import apitask.ActivityApiTask;
import apitask.TaskRunner;

import callback.GuideResultListener;
import permissioncallback.PermissionResultCallback;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.permission.model.PermissionGuideModel;
import cn.callalin.android.core.permission.model.PermissionModel;
import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.core.permission.mvp.PermissionItemModel;
import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.takepicture.lib.R;

import com.flurgle.camerakit.AspectRatio;
import com.flurgle.camerakit.CameraListener;
import com.flurgle.camerakit.CameraViewCompat;
import com.flurgle.camerakit.CenterCrop;
import com.callalin.takepicture.api.LicenseApi;
import com.callalin.takepicture.api.ParseLicenseData;
import com.callalin.takepicture.view.LoadingDialog;
import com.callalin.takepicture.view.MaskView;
import com.sina.weibo.sdk.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import permission.guide.PermissionGuideDialog;

/**
 * 扫描行驶证
 */
public class TakeLicenseFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "TakeLicenseFragment";

    /** 相册请求 */
    public static final int REQUEST_CODE_ALBUM = 0x101;

    private static final String CAR_LICENSE_FILE_NAME = ".add_car_license.jpeg";

    /** Fragment参数 */
    public static final String ARG_IS_USED_BY_VIEW_PAGER = "key_extra_is_used_by_view_pager";
    /**
     * When non-empty, a failed parse shows this text as a toast and closes the loading dialog.
     * When empty, the dialog switches to its own error state instead.
     */
    public static final String ARG_ERROR_TOAST = "key_extra_error_toast";

    @Nullable
    private String errorToast;              //解析失败的提示语

    private boolean usedByViewPager;        //是否使用ViewPager

    private CameraViewCompat cameraView;
    protected View contentView;
    private View albumButton;
    private View shutterButton;
    private MaskView maskView;
    private ViewStub cameraStub;
    private String bucketSticker;
    private String bucketStickerKey;
    private LoadingDialog loadingDialog;       //解析中对话框
    private ParseCallback parseCallback;
    /**
     * Set when a shutter or album parse starts and cleared at the end of handleParseResult. While
     * it is true, onResume leaves the preview stopped, and the loading dialog's dismissal restarts
     * the preview.
     */
    private boolean parsing;                   //正在解析
    /**
     * Set only after cameraView.start() succeeds and cleared in stopCamera. Like capturing, it is
     * read and written only through the synchronized accessors below.
     */
    private boolean cameraRunning;
    /**
     * Follows the camera listener: true after onCameraOpened and false after onCameraClosed.
     * takePicture requires this flag as well as cameraRunning.
     */
    private boolean capturing;

    /**
     * True from requestPermission until one second after the outcome. This keeps onResume from
     * sending a second request while the system permission dialog, which pauses and resumes the
     * host, is closing.
     */
    private boolean requestingPermission = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            usedByViewPager = getArguments().getBoolean(ARG_IS_USED_BY_VIEW_PAGER, false);
            // A missing argument defaults to an empty string, so handleParseResult falls back to
            // the dialog's error state.
            errorToast = getArguments().getString(ARG_ERROR_TOAST, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contentView = inflater.inflate(R.layout.takepicture__fragment_take_license, container, false);
        initView();
        return contentView;
    }

    /**
     * Only the stub is looked up here. The camera view itself is created later, in initCamera,
     * after the permission is granted.
     */
    private void initView() {
        shutterButton = contentView.findViewById(R.id.take_license_shutter);
        albumButton = contentView.findViewById(R.id.take_license_open_album);
        cameraStub = (ViewStub) contentView.findViewById(R.id.take_license_view_stub);
        maskView = (MaskView) contentView.findViewById(R.id.take_license_mask);
        shutterButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        loadingDialog = new LoadingDialog();
        loadingDialog.setDismissListener(new LoadingDialog.DismissListener() {
            @Override
            public void onDismiss() {
                // With false, no "starting" toast appears. This is how the preview returns after
                // each parse, successful or not, once the dialog is dismissed.
                TakeLicenseFragment.this.showCameraPreview(false);   //加载框消失后，显示相机预览框
            }
        });
    }

    // 请求权限
    protected void requestPermission() {
        requestingPermission = true;
        PermissionUtils
                .requestPermissions(getActivity(), new CameraPermissionCallback(), "android.permission.CAMERA");
    }
    private void clearPermissionRequest() {
        // Clears the flag one second later rather than immediately, so the onResume that follows
        // the permission dialog still sees a request in progress and does not ask again.
        UiThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                requestingPermission = false;
            }
        }, 1000);   //延迟1秒后重置权限请求标记
    }


    public void setErrorToast(String errorToast) {
        this.errorToast = errorToast;
    }


    /**
     * 请求权限结果回调处理类
     */
    private class CameraPermissionCallback implements PermissionResultCallback{

        @Override
        public void permissionsResult(PermissionsResult result) {
            // Inflates the camera view, then starts the preview unless this is a pager page that
            // is not visible. Finally the host is told the permission was granted.
            if (result.getGrantedAll()) {
                initCamera();
                if (usedByViewPager) {
                    if (getUserVisibleHint()) {
                        showCameraPreview(true);
                    }
                } else {
                    showCameraPreview(true);
                }
                clearPermissionRequest();
                notifyPermissionResult(true, false);
            }
            else {
                // Only the first entry is inspected. If it is denied and shouldShowRequest is
                // false, the system will not ask again, so the guide dialog offers the settings
                // page instead. Any other denial is reported directly with go = false.
                if (!CollectionUtils.isEmpty(result.getList())) {
                    PermissionModel model = result.getList().get(0);
                    if (!model.getGranted() && !model.getShouldShowRequest()) {
                        showPermissionGuide();
                    } else {
                        notifyPermissionResult(false, false);
                        clearPermissionRequest();
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the host activity implements TakeLicenseCallback. go is passed through
     * as the onPermissionDenied argument and is true only on the guide-dialog path.
     */
    private void notifyPermissionResult(boolean granted, boolean go) {
        if (getActivity() instanceof TakeLicenseCallback) {
            if (granted) {
                ((TakeLicenseCallback) getActivity()).onPermissionGranted();
            } else {
                LogUtils.error("初始化相机", "拒绝权限");
                ((TakeLicenseCallback) getActivity()).onPermissionDenied(go);
            }
        }
    }

    private void showPermissionGuide() {
        ArrayList<PermissionItemModel> list = new ArrayList<>();
        PermissionGuideModel model = new PermissionGuideModel("温馨提示", "开启相机权限，便于拍照进行行驶证识别", "知道了", list);
        // The dialog gets an empty item list. Its result is handled the same way whether or not
        // the button was clicked.
        PermissionGuideDialog.show(getFragmentManager(), model, new GuideResultListener() {
            @Override
            public void onGuideResult(boolean clicked) {
                // The host hears about the denial before the settings page opens. With
                // TakeLicenseActivity as host, this means finish() is called first.
                notifyPermissionResult(false, true);
                clearPermissionRequest();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + CallalinConfig.getPackageName()));
                // If no activity handles the app-details settings action, the failure is only
                // logged.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtils.debug("gotoCameraSettings", " " + e.getMessage());
                }
            }
        });
    }


    private void initCamera( ) {
        // An inflated ViewStub is detached from its parent, so a null parent means the camera view
        // already exists. Inflating a second time is skipped rather than attempted.
        if (cameraStub.getParent() == null) {
            LogUtils.error(TAG, "多次inflate");
            return;
        }
        cameraStub.inflate();
        cameraView = (CameraViewCompat) contentView.findViewById(R.id.take_license_camera);
        cameraView.setCameraListener(new CameraListener() {

            @Override
            public void onCameraOpened() {
                // capturing is the open state of the camera that takePicture checks, while
                // cameraRunning is set separately after start().
                setCapturing(true);
            }

            @Override
            public void onCameraClosed() {
                setCapturing(false);
            }

            @Override
            public void onPictureTaken(final byte[] bytes) {
                saveAndParse(bytes);
                /**
                 * 延迟100ms后停止相机
                 */
                UiThreadUtils.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        TakeLicenseFragment.this.stopCamera();
                    }
                }, 100L);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing happens while a parse is in progress or a permission request is pending. The
        // first time, cameraView is still null, so the permission request that creates it is made
        // instead of starting the preview.
        if (!parsing && !requestingPermission) {
            if (usedByViewPager) {
                if (getUserVisibleHint()) {
                    if (cameraView == null) {
                        requestPermission();
                    } else {
                        showCameraPreview(true);
                    }
                }
            } else {
                if (cameraView == null) {
                    requestPermission();
                } else {
                    showCameraPreview(true);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // For a pager page this is the visibility-driven counterpart of onResume. For a non-pager
        // fragment it only tries the preview, which does nothing while cameraView is null.
        if (isVisibleToUser) {
            if (usedByViewPager) {
                if (cameraView == null) {
                    requestPermission();
                } else {
                    showCameraPreview(true);
                }
            } else {
                showCameraPreview(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // stopCamera dereferences cameraView without checking it, so the guard covers the time
        // before the permission grant.
        if (cameraView != null) {
            stopCamera();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.take_license_shutter) {
            takePicture();

            // Each broadcast is sent after its action even when that action did nothing, for
            // example a shutter tap while the camera is not open.
            Intent intent = new Intent("ACTION_TAKE_LICENSE_TAKE_PICTURE");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        } else if (id == R.id.take_license_open_album) {
            openAlbum();

            Intent intent = new Intent("ACTION_TAKE_LICENSE_ALBUM");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

    private void openAlbum() {
        Intent intent = new Intent(getActivity(), SelectImageActivity.class);
        // Asks the album for at most one image, with no image preselected.
        intent.putExtra("image_select_count", 1);
        intent.putStringArrayListExtra("image_selected", null);
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the presence of data is checked, not resultCode. The first path in the list is the
        // one that gets parsed.
        if (requestCode == REQUEST_CODE_ALBUM && data != null) {
            List<String> photoList = data.getStringArrayListExtra("image_selected");
            if (CollectionUtils.isEmpty(photoList)) {
                Toast.makeText(CallalinConfig.getContext(), "请重新从相册中选择合适的图片", Toast.LENGTH_SHORT).show();
                LogUtils.warn("TakeLicenseFragment", "onImageSelected: photoList = null");
            } else {
                String imagePath = photoList.get(0);
                if (TextUtils.isEmpty(imagePath)) {
                    Toast.makeText(CallalinConfig.getContext(), "请重新从相册中选择合适的图片", Toast.LENGTH_SHORT).show();
                    LogUtils.warn("TakeLicenseFragment", "onImageSelected: imagePath = null");
                } else {
                    // Same UI switch as takePicture. The album file goes straight to ParseTask,
                    // though, skipping the EXIF rotation and both crops used for camera shots.
                    parsing = true;
                    maskView.setShowGuide(false);
                    showDialog(getFragmentManager(), loadingDialog, "loading_dialog");
                    shutterButton.setVisibility(View.GONE);
                    albumButton.setVisibility(View.GONE);
                    File file = new File(imagePath);
                    TaskRunner.execute(new ParseTask(this, file));
                }
            }
        }
    }

    public void setParseCallback(ParseCallback parseCallback) {
        this.parseCallback = parseCallback;
    }

    private void showCameraPreview(boolean init) {
        // Skips the call if the camera is already running, already open, or not yet inflated. init
        // only controls the "starting" toast, and it restores the guide and both buttons that a
        // parse hid.
        if (!isCameraRunning() && !isCapturing()) {
            if (cameraView != null) {
                if (init) {
                    UiThreadUtils.showToast("相机启动中");
                }
                maskView.setShowGuide(true);
                shutterButton.setVisibility(View.VISIBLE);
                albumButton.setVisibility(View.VISIBLE);
                startCameraAsync();

                if (isCameraRunning()) {
                    AlphaAnimation anim = new AlphaAnimation(0F, 1F);
                    anim.setDuration(2000L);
                    cameraView.setAnimation(anim);
                    cameraView.startAnimation(anim);
                }
            }
        }
    }


    private void startCameraAsync() {
        // Any exception in the availability check, or in the cameraView.start() call posted to the
        // UI thread, ends in the same "camera unavailable" toast. In that case cameraRunning stays
        // false.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final boolean available = checkCameraAvailable();   //用后台线程同步调取，等待返回值，拿到结果后在主线程操作UI
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!available) {
                                Toast.makeText(CallalinConfig.getContext(), "照相机不可用", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    cameraView.start();
                                    setCameraRunning(true);
                                    AlphaAnimation anim = new AlphaAnimation(0F, 1F);
                                    anim.setDuration(2000L);
                                    cameraView.setAnimation(anim);
                                    cameraView.startAnimation(anim);
                                } catch (Exception e) {
                                    Toast.makeText(CallalinConfig.getContext(), "照相机不可用", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                } catch (Exception e) { //这里再一次拿到主线程
                    UiThreadUtils.post(new Runnable() {
                        public void run() {
                            Toast.makeText(CallalinConfig.getContext(), "照相机不可用", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });
    }

    /**
     * Returns true on any device at API 23 or above without opening the camera, whatever the app's
     * target SDK. For example, an API 28 device with target 22 returns early inside the block, and
     * with target 28 it skips the block. Only devices below API 23 are probed: the camera is
     * opened, its parameters are written back, and it is released. Any exception there gives
     * false, after releasing the camera if it was opened.
     */
    private boolean checkCameraAvailable() {
        boolean available = true;
        if (CallalinConfig.getContext().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return available;
            }

            Camera camera = null;
            try {
                camera = Camera.open();
                camera.setParameters(camera.getParameters());
                camera.release();
            } catch (Exception e) {
                available = false;
                if (camera != null) {
                    camera.release();
                }
            }
        }

        return available;
    }


    public void setBucketSticker(String bucketSticker) {
        this.bucketSticker = bucketSticker;
    }

    public void setBucketStickerKey(String bucketStickerKey) {
        this.bucketStickerKey = bucketStickerKey;
    }

    private synchronized void setCameraRunning(boolean running) {
        this.cameraRunning = running;
    }

    private synchronized void setCapturing(boolean capturing) {
        this.capturing = capturing;
    }

    private synchronized boolean isCameraRunning() {
        return this.cameraRunning;
    }

    private synchronized boolean isCapturing() {
        return this.capturing;
    }

    /**
     * Requires cameraView to be non-null. onPause checks this, and the other callers run only once
     * the camera view exists.
     */
    public void stopCamera() {
        this.cameraView.stop();
        setCameraRunning(false);
    }

    private void takePicture() {
        // The shutter works only between the listener's onCameraOpened and onCameraClosed callbacks while the camera
        // runs. Other taps do nothing.
        if (isCameraRunning() && isCapturing()) {
            if (cameraView != null) {
                parsing = true;
                maskView.setShowGuide(false);
                showDialog(getFragmentManager(), loadingDialog, "loading_dialog");   //加载框
                shutterButton.setVisibility(View.GONE);
                albumButton.setVisibility(View.GONE);
                this.cameraView.captureImage();
            }
        }
    }

    /**
     * 对响应过来的image进行处理
     */
    private void saveAndParse(final byte[] rawImg) {
        // Each step of the job runs only while weakFragment.get() still returns the fragment. On
        // the crop-failure path the reference is checked again before posting to the UI thread.
        final WeakReference<TakeLicenseFragment> weakFragment = new WeakReference<>(this);
        CallalinConfig.execute(new Runnable() {
            public void run() {
                TakeLicenseFragment fragment = weakFragment.get();
                if (fragment != null) {
                    byte[] cameraBytes = null;
                    int rotateDegree = 0;

                    try {
                        // The raw JPEG is written to a cache file first so that ExifInterface,
                        // which is built from a path here, can read its orientation.
                        File rawImgFile = new File(CallalinConfig.getContext().getCacheDir(), ".rawImg.jpeg");
                        CloseUtils.writeBytesToFile(rawImg, rawImgFile);    //临时存了一下
                        rotateDegree = TakeLicenseFragment.this.readExifRotation(rawImgFile.getAbsolutePath());
                        LogUtils.debug("TakeLicenseFragment", "需要旋转" + rotateDegree + "度");
                        // Only a rotation of 90, 180 or 270 degrees leads to a decode, a rotate
                        // and a JPEG re-encode. If decoding fails or an IOException occurs,
                        // cameraBytes stays null and the raw bytes are used below.
                        if (rotateDegree > 0) {
                            Bitmap bitmap = rotateBitmap(BitmapFactory.decodeFile(rawImgFile.getAbsolutePath()), rotateDegree);
                            if (bitmap != null) {
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();     //以50%的质量压缩为JPEG
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                                cameraBytes = bos.toByteArray();
                            }
                        }
                    } catch (IOException e) {
                        LogUtils.error("Exception", e.getMessage());
                        cameraBytes = null;
                    }

                    cameraBytes = cropToFrame(rotateDegree > 0 && cameraBytes != null && cameraBytes.length > 0 ? cameraBytes : rawImg); //对旋转后的图片（若未旋转则为原图）进行剪裁
                    // The mask rectangle and the mask view's size travel with the image, so
                    // ImageCropper receives both the region to keep and the view size it belongs
                    // to.
                    RectF rect = maskView.getImageRect();
                    int maskWidth = maskView.getWidth();
                    int maskHeight = maskView.getHeight();

                    // Any exception from cropping or from writing the file posts a null result to
                    // handleParseResult on the UI thread, which takes the failure path and sets
                    // parsing back to false.
                    try {
                        byte[] scaledBytes = ImageCropper.cropJpeg(cameraBytes, maskWidth, maskHeight, rect, 50);
                        //按遮罩区域裁剪并以50%质量压缩，写入文件后解析
                        CloseUtils.writeBytesToFile(scaledBytes, new File(CallalinConfig.getContext().getCacheDir(), ".add_car_license.jpeg"));
                        // This task has no file, so ParseTask reads the cache file written on the
                        // line just above.
                        TaskRunner.execute(new ParseTask(fragment));
                    } catch (Exception e) {     // 若crop出现了异常
                        UiThreadUtils.post(new Runnable() {
                            public void run() {
                                TakeLicenseFragment fragment = weakFragment.get();
                                if (fragment != null) {
                                    fragment.handleParseResult((ParseLicenseData) null);
                                }
                            }
                        });
                    }
                }

            }
        });
    }


    /**
     * Center-crops the image to the width-to-height ratio of the camera view, for example a 1080
     * by 1920 view, so that it matches what the preview showed before the mask crop. It re-encodes
     * at quality 50.
     */
    private byte[] cropToFrame(byte[] data) {
        AspectRatio ratio = AspectRatio.of(this.cameraView.getWidth(), this.cameraView.getHeight());
        return (new CenterCrop(data, ratio, 50)).getJpeg();
    }

    //读取照片的属性值，用以对图片进行旋转
    private int readExifRotation(String imgPath) {
        // Only the three plain rotations turn the image. Any other value, including
        // mirrored ones, gives 0 and no rotation. So do a missing tag and an unreadable file.
        int rotateDegree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imgPath);   //拿到imgPath的exif信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateDegree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateDegree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateDegree = 270;
                    break;
            }
        } catch (IOException e) {
            LogUtils.error("TakeLicenseFragment", e.getMessage());
        }
        return rotateDegree;
    }

    /**
     * Returns null for a null input. Otherwise it returns a new bitmap rotated about the origin,
     * with filtering. For 90 or 270 degrees the size flips, so a 4000 by 3000 bitmap becomes 3000
     * by 4000.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, int rotateDegree) {
        if (bitmap == null) {
            return null;
        }
        int bwidth = bitmap.getWidth();
        int bheight = bitmap.getHeight();
        Matrix m = new Matrix();
        m.postRotate(rotateDegree);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bwidth, bheight, m, true);   //拿到一个新的被旋转过后的bitmap

        return bitmap;
    }


    private void handleParseResult(ParseLicenseData data) {
        // A response counts as success only when it is non-null and carries a non-empty plate
        // number. A response without a plate is treated like a failed request.
        boolean success = (data != null && !StringUtils.isEmpty(data.getCarno()));
        if (success) {
            // Dismissing the dialog fires its dismiss listener, which restarts the preview. The
            // callback and the broadcast then carry the same data object.
            loadingDialog.dismiss();
            if (parseCallback != null) {
                LogUtils.debug(TAG, "parseFinished: " + data.toString());
                this.parseCallback.onParsed(data);
            }

            Intent intent = new Intent("ACTION_TAKE_LICENSE_FINISH");
            intent.putExtra("KEY_TAKE_LICENSE_PARSED_DATA", data);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

        } else {
            // With no custom toast text, the dialog stays open in its error state, and the preview
            // comes back only when that dialog is dismissed.
            if (!StringUtils.isEmptyString(errorToast)) {
                UiThreadUtils.showToast(this.errorToast);
                loadingDialog.dismiss();
            } else {
                loadingDialog.showError();
            }
            Intent intent = new Intent("ACTION_TAKE_LICENSE_FAIL");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }

        // Cleared on both branches so that onResume may start the camera again.
        this.parsing = false;
    }

    public interface ParseCallback {
        void onParsed(ParseLicenseData parseLicenseData);
    }

    /**
     * Any earlier fragment with the same tag is removed in the same transaction, so repeated
     * parses never stack two loading dialogs. A failure to show is only logged.
     */
    private static void showDialog(FragmentManager fm, DialogFragment dialogFragment, String tag) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(tag);
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }

        try {
            dialogFragment.show(fragmentTransaction, tag);
        } catch (Exception e) {
            LogUtils.error("HadesLee", "show dialog error: " + e.getMessage());
        }
    }

    /**
     * Runs the upload through ActivityApiTask, which calls request and then onApiSuccess or
     * onApiFailure. Both of those end in handleParseResult on the fragment passed to the
     * constructor. The constructor with a file serves the album path, and the one without serves
     * camera shots.
     */
    private static final class ParseTask extends ActivityApiTask {
        private File file;

        ParseTask(TakeLicenseFragment fragment, File file) {
            super(fragment);
            this.file = file;
        }

        ParseTask(TakeLicenseFragment fragment) {
            super(fragment);
        }

        public ParseLicenseData parseLicense() throws Exception {
            ParseLicenseData parseLicenseData = null;

            // A null file means a camera shot, so the task reads the cropped image that
            // saveAndParse left in the cache directory.
            if (this.file == null) {  //拍照时使用缓存中的图片文件
                LogUtil.d("TakeLicenseFragment", "is take picture, file is null");
                this.file = new File(CallalinConfig.getContext().getCacheDir(), ".add_car_license.jpeg");
            }

            // Both upload strings must be non-empty to use the bucket upload. This matches
            // launchWithBucket, while launch() leaves both strings null and takes the plain parse
            // call.
            if (!TextUtils.isEmpty(((TakeLicenseFragment) this.get()).bucketSticker) && !TextUtils.isEmpty(((TakeLicenseFragment) this.get()).bucketStickerKey)) {
                parseLicenseData = (new LicenseApi()).parseWithBucket(this.file, ((TakeLicenseFragment) this.get()).bucketSticker, ((TakeLicenseFragment) this.get()).bucketStickerKey);
            } else {
                parseLicenseData = (new LicenseApi()).parse(this.file);
            }

            return parseLicenseData == null ? null : parseLicenseData;
        }

        public void deliverResult(ParseLicenseData result) {
            ((TakeLicenseFragment) this.get()).handleParseResult(result);
        }

        @Override
        public void onApiSuccess(Object data) {
            this.deliverResult((ParseLicenseData) data);
        }

        /**
         * Any failure is reported as a null result, so the fragment takes the same failure branch
         * as an empty plate number.
         */
        @Override
        public void onApiFailure(Exception e) {
            ((TakeLicenseFragment) this.get()).handleParseResult(null);
        }

        @Override
        public Object request() throws Exception {
            return this.parseLicense();
        }
    }
}
