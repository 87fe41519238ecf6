/*
 * Runs a full-screen portrait camera screen on the legacy Camera API: it shows a live preview,
 * focuses where the user taps, toggles the torch, and either takes a photo or lets the user pick
 * one from the album, then passes the image path to ScanPictureActivity. The camera follows the
 * preview surface. surfaceCreated asks for permissions, the permission callback opens and
 * configures the camera in initCamera, and surfaceDestroyed stops and releases it. The single
 * camera field is the shared state, and every handler checks it for null before using it. Photos
 * taken here are rotated and saved by savePicture, while album picks come back through
 * onActivityResult with request code 1.
 */
package com.solvino.qichebaojia.lib.app.recognitioncarbyimage;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import permissioncallback.PermissionResultCallback;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.utils.PermissionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * One onClick serves all four buttons by comparing the clicked view against the stored view fields
 * by reference.
 */
public class TakePictureActivity extends BaseActivity implements View.OnClickListener {
    private static final String FOCUS_MODE_MANUAL = "manual";
    private static final String RCBI_TAG = "rcbi";

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private View closeView;
    private ImageView flashlightView;
    private View takeView;
    private View albumView;

    /**
     * Null before the camera opens, after opening fails, and after the surface is destroyed; any
     * touch or click that needs the camera does nothing while it is null.
     */
    private Camera camera;
    /**
     * Mirrors the camera's flash mode as read in showFlashlightViewByCamera; it keeps its last
     * value when the camera is null or the mode is neither torch nor off.
     */
    private boolean flashlightOn = false;

    /**
     * Millisecond precision gives each saved photo a 17-digit name, so two shots taken within the
     * same second still get different files.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for an Application context, because starting an
     * activity from a context that is not an activity needs a new task.
     */
    public static void launch(Context context, EntrancePageBase entrancePageBase) {
        Intent intent = new Intent(context, TakePictureActivity.class);
        intent.putExtra("entrance_page_protocol", entrancePageBase);
        if (context instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__rcbi_take_picture_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {

    }

    @Override
    protected void initViews(Bundle bundle) {
        // Lays the window out under the system bars so the preview can fill the whole screen, and
        // turns off the base class's swipe-back for this screen.
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        this.setSwipeBackEnabled(false);

        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                LogUtils.debug(RCBI_TAG, "surfaceCreated");
                // If the permission result has not opened the camera by the time the next call
                // runs, showFlashlightViewByCamera finds the camera null and only sets the icon
                // from the stored flag.
                checkPermission();
                showFlashlightViewByCamera();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                LogUtils.debug(RCBI_TAG, "surfaceChanged");
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                LogUtils.debug(RCBI_TAG, "surfaceDestroyed");
                // Setting the field to null after release keeps later taps and clicks from using a
                // released camera until surfaceCreated opens it again.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            }
        });
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only single-finger touches trigger focus. Returning false leaves the event
                // unconsumed, and any exception from the camera calls is printed and dropped so
                // that a failed focus does not end the screen.
                if (event.getPointerCount() == 1) {
                    try {
                        focusOnTouch(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        closeView = findViewById(R.id.close_view);
        closeView.setOnClickListener(this);
        flashlightView = (ImageView) findViewById(R.id.flashlight_view);
        flashlightView.setOnClickListener(this);
        takeView = findViewById(R.id.take_view);
        takeView.setOnClickListener(this);
        albumView = findViewById(R.id.album_view);
        albumView.setOnClickListener(this);
    }

    private void focusOnTouch(MotionEvent event) {
        if (this.camera != null) {
            Camera.Parameters parameters = this.camera.getParameters();
            LogUtils.debug(RCBI_TAG, "parameters.getMaxNumFocusAreas()=" + parameters.getMaxNumFocusAreas());
            // Devices that report zero focus areas ignore the tap entirely; metering is set only
            // if the device also supports metering areas.
            if (parameters.getMaxNumFocusAreas() > 0) {
                int viewWidth = surfaceView.getWidth();
                int viewHeight = surfaceView.getHeight();
                Rect focusRect = calculateTapArea(event.getRawX(), event.getRawY(), 1f, viewWidth, viewHeight);
                // The current mode (continuous-picture when initCamera could set it) is captured
                // so the autofocus callback can put it back after the one-shot focus.
                final String currentFocusMode = parameters.getFocusMode();
                camera.cancelAutoFocus();

                List<Camera.Area> focusAreas = new ArrayList<>();
                // 1000 is the highest weight a Camera.Area accepts; with a single area the weight
                // only has to be valid.
                Camera.Area focusArea = new Camera.Area(focusRect, 1000);
                focusAreas.add(focusArea);
                parameters.setFocusAreas(focusAreas);
                if (parameters.getMaxNumMeteringAreas() > 0) {
                    // The metering area uses coefficient 1.5, a 450-unit square around the same
                    // point, so exposure is measured over a wider region than focus.
                    Rect meteringRect = calculateTapArea(event.getRawX(), event.getRawY(), 1.5f, viewWidth, viewHeight);
                    List<Camera.Area> meteringAreas = new ArrayList<>();
                    Camera.Area meteringArea = new Camera.Area(meteringRect, 1000);
                    meteringAreas.add(meteringArea);
                    parameters.setMeteringAreas(meteringAreas);
                }

                // Auto mode is needed for autoFocus to run a single focus scan on the new areas;
                // continuous mode would keep refocusing on its own.
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(parameters);
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        LogUtils.debug(RCBI_TAG, "onAutoFocus=" + success);
                        // This camera is the callback's parameter, which hides the field, so
                        // restoring the mode does not depend on the field still being set.
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFocusMode(currentFocusMode);
                        camera.setParameters(parameters);
                    }
                });
            }
        }
    }

    // Maps a touch point to the camera's -1000..1000 area coordinates.
    private static Rect calculateTapArea(float x, float y, float coefficient, int viewWidth, int viewHeight) {
        // Worked example: a 1080x1920 view tapped at (540, 960) gives centre (0, 0) and, with
        // coefficient 1, the rect (-150, -150, 150, 150). With 1.5 the side is 450, giving (-225,
        // -225, 225, 225). A tap at the right edge (x = 1080) gives a vertical centre of -1000, so
        // top is clamped to -1000 and bottom is -850, which makes the area shorter rather than
        // shifting it.
        int focusAreaSize = 300;
        int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();
        // Axes are swapped because the preview is rotated 90 degrees: screen y maps to the
        // camera's x, and screen x maps to the camera's y, inverted.
        int centerX = (int) (y / viewHeight * 2000 - 1000);
        int centerY = (int) (1000 - x / viewWidth * 2000);
        int left = clamp(centerX - areaSize / 2, -1000, 1000);
        int right = clamp(centerX + areaSize / 2, -1000, 1000);
        int top = clamp(centerY - areaSize / 2, -1000, 1000);
        int bottom = clamp(centerY + areaSize / 2, -1000, 1000);
        RectF rectF = new RectF(left, top, right, bottom);
        return new Rect(
                Math.round(rectF.left),
                Math.round(rectF.top),
                Math.round(rectF.right),
                Math.round(rectF.bottom));
    }

    /**
     * Returns the nearest bound for values outside min..max; this relies on min being no greater
     * than max.
     */
    private static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getStatName() {
        return "拍照识车页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        return false;
    }

    /**
     * initCamera runs whatever the result is and checks the permissions again itself, so a denial
     * ends with a toast and no camera.
     */
    private void checkPermission() {
        PermissionUtils.requestPermissions(this, new PermissionResultCallback() {
            @Override
            public void permissionsResult(PermissionsResult result) {
                initCamera();
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void initCamera() {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionUtils.hasPermissions(permissions)) {
            try {
                // Camera.open() opens the first back-facing camera and returns null if there is
                // none. Writing the unchanged parameters straight back makes a camera that rejects
                // them throw here, inside the catch.
                this.camera = Camera.open();
                if (this.camera != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    camera.setParameters(parameters);
                }
            } catch (Throwable e) {
                LogUtils.error(this.getClass().getSimpleName(), "Open camera failed", e);
                // The permission toast and release happen only if the camera was opened before the
                // failure; a failure inside open itself just logs and returns.
                if (this.camera != null) {
                    UiThreadUtils.toast("开启权限，才能体验拍照识车哦~");
                    this.camera.release();
                    this.camera = null;
                }
                return;
            }
        } else {
            UiThreadUtils.toast("开启权限，才能体验拍照识车哦~");
            return;
        }
        // The framing hint shows before the null check, so it also appears when open() returned
        // null.
        UiThreadUtils.toast("车辆不要出框");
        if (camera == null) {
            return;
        }
        try {
            // A display orientation of 90 gives a portrait preview. The same rotation is why
            // savePicture turns the JPEG 90 degrees and why calculateTapArea swaps axes.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            Camera.Parameters parameters;
            parameters = camera.getParameters();
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setJpegQuality(90);
            List<int[]> supportedPreviewFpsRanges = parameters.getSupportedPreviewFpsRange();
            if (CollectionUtils.isNotEmpty(supportedPreviewFpsRanges)) {
                // The first supported frame-rate range is applied as it is, if it has two entries.
                int[] fpsRange = supportedPreviewFpsRanges.get(0);
                if (fpsRange != null && fpsRange.length == 2) {
                    parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
                }
            }

            List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
            // Sizes are sorted by ascending width, so each loop below picks the smallest size that
            // qualifies.
            Collections.sort(supportedPictureSizes, new CameraSizeSortComparator());
            // The portrait view's height/width is compared with each landscape camera size's
            // width/height. For example, a 1080x1920 view gives 1.7777778, which matches a
            // 1920x1080 size exactly. If no size matches, the camera keeps its default.
            float surfaceRatio = surfaceView.getHeight() * 1f / surfaceView.getWidth();

            LogUtils.debug(RCBI_TAG, "surfaceView size: width=" + surfaceView.getHeight() + ", height=" + surfaceView.getWidth());
            LogUtils.debug(RCBI_TAG, "surfaceRatio: " + surfaceRatio);

            if (true) {
                LogUtils.debug(RCBI_TAG, "setPictureSize================");
                int size = supportedPictureSizes.size();
                for (int i = 0; i < size; i++) {
                    Camera.Size pictureSize = supportedPictureSizes.get(i);
                    float ratio = pictureSize.width * 1f / pictureSize.height;
                    LogUtils.debug(RCBI_TAG, "width=" + pictureSize.width + ", height=" + pictureSize.height + ", ratio=" + ratio);

                    // Picture sizes narrower than 720 are skipped even when their ratio matches.
                    if (pictureSize.width >= 720) {
                        if (surfaceRatio == ratio) {
                            LogUtils.debug(RCBI_TAG, "selected size: width=" + pictureSize.width + ", height=" + pictureSize.height);
                            parameters.setPictureSize(pictureSize.width, pictureSize.height);
                            break;
                        }
                    }
                }
            }

            if (true) {
                LogUtils.debug(RCBI_TAG, "setPreviewSize================");
                List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
                Collections.sort(supportedPreviewSizes, new CameraSizeSortComparator());
                int size = supportedPreviewSizes.size();
                for (int i = 0; i < size; i++) {
                    Camera.Size previewSize = supportedPreviewSizes.get(i);
                    float ratio = previewSize.width * 1f / previewSize.height;
                    LogUtils.debug(RCBI_TAG, "width=" + previewSize.width + ", height=" + previewSize.height + ", ratio=" + ratio);

                    // A size's width (the landscape long side) must be at least the view's width;
                    // for a 1080-wide view, 1920x1080 qualifies.
                    if (previewSize.width >= surfaceView.getWidth()) {
                        if (surfaceRatio == ratio) {
                            LogUtils.debug(RCBI_TAG, "selected size: width=" + previewSize.width + ", height=" + previewSize.height);
                            parameters.setPreviewSize(previewSize.width, previewSize.height);
                            break;
                        }
                    }
                }
            }

            // Continuous-picture is the resting focus mode where supported. Tap-to-focus switches
            // away from it briefly and then restores it.
            List<String> supportedFocusModes = parameters.getSupportedFocusModes();
            if (supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            // All the collected settings are applied in one call before the preview starts.
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (IOException e) {
            LogUtils.debugThrowable("Exception", e);
        }

    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            finish();
        } else if (v == flashlightView) {
            setFlashlight(!flashlightOn);
        } else if (v == takeView) {
            if (this.camera != null) {
                UserBehaviorStatisticsUtils.onEvent(this, "点击拍照按钮");
                try {
                    // Only the JPEG callback is used; the shutter callback is empty, and no raw or
                    // postview callback is passed.
                    camera.takePicture(new Camera.ShutterCallback() {
                        @Override
                        public void onShutter() {

                        }
                    }, null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {
                            // takePicture stops the preview. On success the scan screen opens; if
                            // saving fails, the preview restarts so the user can shoot again.
                            String path = savePicture(data);
                            if (path != null) {
                                ScanPictureActivity.launch(TakePictureActivity.this, path);
                            } else {
                                camera.startPreview();
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtils.error("拍照识车", "拍照失败", e);
                }
            }
        } else if (v == albumView) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击本地图片选择按钮");
            // The album picker is limited to one image with no camera entry. The request code 1 is
            // the one onActivityResult checks.
            Intent intent = new Intent(this, SelectImageActivity.class);
            intent.putExtra("image_select_count", 1);
            intent.putExtra("show_camera", false);
            startActivityForResult(intent, 1);
        }
    }

    private void showFlashlightViewByCamera() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            // A null flash mode or any mode other than torch or off, such as auto, leaves
            // flashlightOn as it was.
            if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
                flashlightOn = true;
            } else if (Camera.Parameters.FLASH_MODE_OFF.equals(parameters.getFlashMode())) {
                flashlightOn = false;
            }
        }
        flashlightView.setImageResource(flashlightOn ? R.drawable.mcbd__rcbi_ic_take_pic_open_flashlight : R.drawable.mcbd__rcbi_ic_take_pic_close_flashlight);
    }


    /**
     * The flash changes only when torch mode is supported. Either way the icon is then refreshed
     * from the camera's own mode rather than from isOpen, so it shows what the camera actually
     * accepted.
     */
    private void setFlashlight(boolean isOpen) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                if (isOpen) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                camera.setParameters(parameters);
            }
        }
        showFlashlightViewByCamera();
    }

    // Rotates the JPEG data by 90 degrees and writes it to the save directory; returns the file path or null.
    private String savePicture(byte[] data) {
        String filePathStr = null;
        // Each failure path returns null and shows a toast (decode failure, missing directory,
        // missing permission) or logs (write error), so the caller restarts the preview.
        if (PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            File saveDir = McbdUtils.getIdentifyCarByPictureSaveDir();
            // mkdirs can fail, so the directory is checked again before anything is written.
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            if (saveDir.exists()) {
                // decodeByteArray returns null for data that is not a decodable image.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    UiThreadUtils.toast("拍照失败");
                    return null;
                }
                Matrix m = new Matrix();
                m.setRotate(90);
                // The rotation swaps the dimensions, for example 1920x1080 becomes 1080x1920.
                // Filtering is on, and the variable is set to the rotated bitmap.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                File file = new File(saveDir, sdf.format(new Date()) + ".jpg");
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // When compress returns false the method returns null, but the finally block
                    // still flushes and closes the stream.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                        return null;
                    }
                } catch (IOException e) {
                    LogUtils.debugThrowable("Exception", e);
                    return null;
                } finally {
                    if (out != null) {
                        try {
                            out.flush();
                            out.close();
                        } catch (IOException e) {
                            LogUtils.debugThrowable("Exception", e);
                        }
                    }
                }
                // The path is set only after a successful write, so every failure branch leaves
                // the result null.
                filePathStr = file.toString();
            } else {
                Toast.makeText(this, getResources().getString(R.string.mcbd__save_pic_no_sdcard), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.mcbd__save_pic_no_sdcard_permission), Toast.LENGTH_SHORT).show();
        }
        return filePathStr;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first selected path is used; an empty or missing list does nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ArrayList<String> pathList = data.getStringArrayListExtra("image_selected");
            if (CollectionUtils.isNotEmpty(pathList)) {
                ScanPictureActivity.launch(TakePictureActivity.this, pathList.get(0));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Orders sizes by width only. Sizes with equal width compare as equal, and because
     * Collections.sort is stable they keep their original order.
     */
    private static class CameraSizeSortComparator implements Comparator<Camera.Size> {

        @Override
        public int compare(Camera.Size size0, Camera.Size size1) {
            return size0.width > size1.width ? 1 : size0.width < size1.width ? -1 : 0;
        }
    }
}
