package licensekit;

/**
 * 扫描行驶证页面的相机权限结果
 */
public interface TakeLicenseCallback {

    void onPermissionGranted();

    /**
     * @param goSettings 用户是否被带去了系统设置页
     */
    void onPermissionDenied(boolean goSettings);
}
