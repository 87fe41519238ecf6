/*
 * Requests four runtime permissions (fine location, both storage permissions, phone state) through
 * a shared permission utility and shows explanation dialogs around the request.
 * checkAndRequestPermissions shows a guide dialog first and requests the permissions when the
 * dialog reports back. requestPermissionsOnLaunch skips the request on older systems, when a
 * first-entry flag reads true, or when all four are already held. Otherwise it requests them, and
 * when some stay denied and a policy allows it, it shows a settings dialog listing them. Every
 * path of the launch flow ends by recording the current grant state as a statistics event.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.support.v4.app.FragmentManager;

import cn.callalin.android.core.permission.model.PermissionGuideModel;
import cn.callalin.android.core.permission.model.PermissionModel;
import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.core.permission.mvp.PermissionItemModel;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.PermissionUtils;

import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiakaokeyi.app.good.R;
import permissioncallback.PermissionResultCallback;
import permission.guide.PermissionGuideDialog;

/**
 * 权限请求帮助类（系统 + 定制弹窗合并统一处理）
 */
public class PermissionHelper {

    /**
     * 请求单个权限，不处理结果
     */
    public static void requestPermissionOnce(final Activity activity, final String permission) {
        // The empty callback discards the result, so the request has no follow-up here.
        PermissionUtils.requestPermissions(activity, dispatch -> {
        }, permission);
    }

    /**
     * 6.0以下直接回调已授权；否则先弹窗说明，再发起权限请求
     */
    public static void checkAndRequestPermissions(final Activity activity, FragmentManager fm, PermissionResultCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below Android 6.0 permissions are granted at install, so the callback gets
            // granted-all with an empty per-permission list.
            callback.permissionsResult(new PermissionsResult(true, new ArrayList<>()));
        } else {
            showPermissionGuideDialog(activity, fm, callback);
        }
    }

    /** 显示自定义权限说明弹窗，并发起系统权限请求 */
    private static void showPermissionGuideDialog(final Activity activity, FragmentManager fm, final PermissionResultCallback callback) {
        // The three items cover location, storage (both storage permissions) and phone state, in
        // that order.
        List<PermissionItemModel> items = new ArrayList<>();
        items.add(new PermissionItemModel(
                "定位信息",
                "开启定位权限，便于为您提供所在地最新驾考政策，驾校报名推荐",
                R.drawable.elrozo_ic_tanchuang_dingwei
        ));
        items.add(new PermissionItemModel(
                "手机存储",
                "开启手机存储权限，便于为您及时更新题库、下载最新教学视频",
                R.drawable.elrozo_ic_tanchuang_chunchu
        ));
        items.add(new PermissionItemModel(
                "手机状态",
                "开启手机状态权限，便于为您提供更精准的服务。",
                R.drawable.elrozo_ic_tanchuang_shouji
        ));

        // The dialog's Boolean is ignored: any dismissal leads to the system request for all four
        // permissions.
        PermissionGuideDialog.show(
                fm,
                new PermissionGuideModel("温馨提示",
                        "感谢您下载驾考宝典，为了给您提供更好的体验，建议您自行开启以下权限",
                        "知道了",
                        items),
                aBoolean -> requestPermissions(activity, callback,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
        );
    }

    /** 发起系统权限请求 */
    public static void requestPermissions(final Activity activity, final PermissionResultCallback callback, final String... permissions) {
        PermissionUtils.requestPermissions(activity, callback, permissions);
    }

    /**
     * 主页启动时请求权限，并上报授权情况
     */
    public static void requestPermissionsOnLaunch(final Activity activity, FragmentManager fm) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 6.0以下系统，直接上报已有权限
            reportPermissionStatus();
            return;
        }

        // 是否第一次进入主页（如为true，不弹权限弹窗，直接上报已有权限）
        if (ElrozoUtils.readFlagOnce("first_entry_main", true)) {
            reportPermissionStatus();
            return;
        }

        // 检查所需权限是否已全部授予
        if (PermissionUtils.hasPermissions(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE})) {
            reportPermissionStatus();
            return;
        }
        // 发起权限请求
        PermissionUtils.requestPermissions(activity, permissionsResult -> {
                    // Reporting happens before any settings dialog, so the recorded state reflects
                    // the request's outcome.
                    reportPermissionStatus();
                    if (!permissionsResult.getGrantedAll() && PermissionGuidePolicy.shouldGuideToSettings()) {
                        List<String> denied = new ArrayList<>();
                        for (PermissionModel model : permissionsResult.getList()) {
                            // Collects permissions that were denied and whose result is not
                            // flagged shouldShowRequest.
                            if (!model.getGranted() && !model.getShouldShowRequest()) {
                                denied.add(model.getName());
                            }
                        }
                        // If every denial is still flagged shouldShowRequest, no settings dialog
                        // is shown.
                        if (!CollectionUtils.isEmpty(denied)) {
                            showGuideDialog(buildPermissionItems(denied), fm);
                        }
                    }
                },
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** 根据权限名称列表，组装弹窗权限内容 */
    private static List<PermissionItemModel> buildPermissionItems(List<String> denied) {
        // Items follow the order of the denied names, and names other than the four permissions
        // add nothing. Example: denied WRITE, READ and phone state give two items, storage then
        // phone.
        List<PermissionItemModel> items = new ArrayList<>();
        // Tracks the shared storage item across loop passes, so a second storage permission does
        // not add it again.
        boolean storageAdded = false;
        for (String permission : denied) {
            if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                items.add(new PermissionItemModel(
                        "定位信息",
                        "开启定位权限，便于为您提供所在地最新驾考政策，驾校报名推荐",
                        R.drawable.elrozo_ic_tanchuang_dingwei));
            }
            // The two storage permissions share one storage item. It is added once even if both
            // are denied.
            if (!storageAdded && (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE))) {
                storageAdded = true;
                items.add(new PermissionItemModel(
                        "手机存储",
                        "开启手机存储权限，便于为您及时更新题库、下载最新教学视频",
                        R.drawable.elrozo_ic_tanchuang_chunchu));
            }
            if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                items.add(new PermissionItemModel(
                        "手机状态",
                        "开启手机状态权限，便于为您提供更精准的服务。",
                        R.drawable.elrozo_ic_tanchuang_shouji));
            }
        }
        return items;
    }

    /** 主页触发的权限弹窗展示 */
    private static void showGuideDialog(List<PermissionItemModel> items, FragmentManager fm) {
        // Unlike the guide dialog, the button reads "去开启" and the model gets an extra true flag.
        PermissionSettingDialog.show(
                fm,
                new PermissionGuideModel(
                        "温馨提示",
                        "感谢您下载驾考宝典，为了给您提供更好的体验，建议您自行开启以下权限",
                        "去开启",
                        items,
                        true));
    }

    /** 上报全部权限的当前授权情况 */
    private static void reportPermissionStatus() {
        boolean fine = PermissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        // Storage counts as granted only when both the write and the read permission are held.
        boolean sd = PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionUtils.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean phone = PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE);
        // The three values go into fixed property slots, one string each, such as
        // "ACCESS_FINE_LOCATION-true".
        Map props = new HashMap<>();
        props.put(StatisticsUtils.StatisticsPropertyKey.STR1, "ACCESS_FINE_LOCATION-" + fine);
        props.put(StatisticsUtils.StatisticsPropertyKey.STR2, "WRITE_EXTERNAL_STORAGE-" + sd);
        props.put(StatisticsUtils.StatisticsPropertyKey.STR3, "READ_PHONE_STATE-" + phone);
        StatisticsUtils.recordEventWithProperties("用户授权权限", props);
    }
}
