/*
 * Base ActionCallback for permission requests that reacts to the two refusal outcomes for the
 * storage and contacts permission groups. Each PermissionDescModel pairs a group with a toast text
 * and with a title and description for a settings dialog. If a refusal can still be asked again,
 * the toast is shown. If it cannot, a dialog offers the app settings page. Permissions outside
 * both groups get no reaction, and onFirstAction, which PermissionHelper calls on a grant, is not
 * implemented here.
 */
package cn.callalin.android.mars.student.refactor.common.utils;

import android.support.v4.app.FragmentActivity;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.permission.model.PermissionGuideModel;
import cn.callalin.android.core.permission.mvp.PermissionItemModel;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import event.ActionCallback;
import callback.GuideResultListener;
import permission.guide.PermissionGuideDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 对于用户拒绝时，Toast提示
 * 对于用户勾选不再提示时，会使用Dialog提示用户去权限管理界面
 */
public abstract class DefaultPermissionCallback implements ActionCallback {
    private String customDesc;
    /**
     * The constructor fills this with the storage group first and the contacts group second;
     * findDescByPermission scans it in that order.
     */
    private List<PermissionDescModel> permissionDescs = new ArrayList<>();

    /**
     * Title and description sit in a PermissionItemModel, so the same object can be handed
     * straight to showSettingsDialog.
     */
    static class PermissionDescModel implements BaseModel {
        private String toastText;
        private String[] permissionGroup;
        private PermissionItemModel permissionItemModel;

        public PermissionDescModel(String[] permissionGroup, String toastText, String title, String desc) {
            this.permissionGroup = permissionGroup;
            this.toastText = toastText;
            permissionItemModel = new PermissionItemModel();
            permissionItemModel.setTitle(title);
            permissionItemModel.setDesc(desc);
        }

        public String getToastText() {
            return toastText;
        }

        public void setToastText(String toastText) {
            this.toastText = toastText;
        }

        public String[] getPermissionGroup() {
            return permissionGroup;
        }

        public void setPermissionGroup(String[] permissionGroup) {
            this.permissionGroup = permissionGroup;
        }

        public String getDialogTitle() {
            return permissionItemModel.getTitle();
        }

        public String getDialogDesc() {
            return permissionItemModel.getDesc();
        }

        public PermissionItemModel getPermissionItemModel() {
            return permissionItemModel;
        }
    }

    public DefaultPermissionCallback() {
        // A null customDesc keeps each model's built-in dialog description.
        this(null);
    }

    /**
     * 使用customDesc定义请求权限时的Dialog中的文字介绍
     */
    public DefaultPermissionCallback(String customDesc) {
        this.customDesc = customDesc;
        permissionDescs.add(new PermissionDescModel(
                new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"},
                "请设置读取文件权限",
                "读取文件",
                "青禾助手想使用您的手机存储空间"
        ));
        permissionDescs.add(new PermissionDescModel(
                new String[]{"android.permission.READ_CONTACTS",
                        "android.permission.WRITE_CONTACTS"},
                "请设置读取通讯录权限",
                "读取通讯录",
                "青禾助手想读取您的通讯录"
        ));
    }

    @Override
    public void onSecondAction(String message) {
        // message is the permission name that PermissionHelper passes in.
        PermissionDescModel model = findDescByPermission(message);
        if (model != null) {
            UiThreadUtils.toast(model.getToastText());
        }
    }

    @Override
    public void onThirdAction(String message) {
        PermissionDescModel model = findDescByPermission(message);
        // This writes into the model held in permissionDescs, so the custom text stays for later
        // dialogs from this callback instance.
        if (model != null && StringUtils.isNotEmpty(customDesc)) {
            model.getPermissionItemModel().setDesc(customDesc);
        }
        if (model != null) {
            // The current activity is cast to FragmentActivity because the dialog is shown through
            // its support fragment manager.
            showSettingsDialog((FragmentActivity) CallalinConfig.getCurrentActivity(), model.getPermissionItemModel());
        }
    }

    /**
     * Returns the first model whose group holds the permission by exact string match, or null for
     * a null or unknown permission. A model with a null group ends the scan, so the models after
     * it are not checked.
     */
    private PermissionDescModel findDescByPermission(String permission) {
        if (permission != null) {
            for (PermissionDescModel model : permissionDescs) {
                if (model.getPermissionGroup() != null) {
                    for (String tmp : model.getPermissionGroup()) {
                        if (tmp.equals(permission)) {
                            return model;
                        }
                    }
                } else {
                    break;
                }
            }
        }
        return null;
    }

    public static void showSettingsDialog(final FragmentActivity activity, PermissionItemModel permissionItemModel) {
        // With no activity, or one that is finishing, the method returns without building or
        // showing the dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        List<PermissionItemModel> permissionItems = new ArrayList<>();
        permissionItems.add(permissionItemModel);
        PermissionGuideModel permissionGuideModel = new PermissionGuideModel("温馨提示",
                "打开应用设置页面", "知道了", permissionItems, true);
        // Only a positive result opens the app settings page; any other result does nothing here.
        PermissionGuideDialog.show(activity.getSupportFragmentManager(), permissionGuideModel, new GuideResultListener() {
            @Override
            public void onGuideResult(boolean isPositive) {
                if (isPositive) {
                    PermissionUtils.openAppSettings(activity);
                }
            }
        });
    }
}
