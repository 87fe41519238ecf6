/*
 * Static checks run before a share: whether a target app is installed, whether the share params
 * carry a place key and a share type, and whether the share manager has been initialized. Each
 * check returns normally on success and throws its own exception type otherwise.
 */
package share.validation;

import android.content.Intent;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.exceptions.IllegalParamsException;
import cn.callalin.android.share.refactor.exceptions.InitException;
import cn.callalin.android.share.refactor.exceptions.UnInstallSpecifiedPackageException;

public class ShareValidator {

    /**
     * 验证当前已安装的包中,是否包含给定的包
     */
    public static void ensurePackageInstalled(String packageName) throws UnInstallSpecifiedPackageException {
        try {
            // getLaunchIntentForPackage returns null both for a package that is absent and for one
            // with no launcher activity, so either case counts as not installed.
            Intent launchIntent = CallalinConfig.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent == null) {
                throw new UnInstallSpecifiedPackageException(packageName + " 程序没有安装");
            }
        } catch (Exception e) {
            // Any failure, including the not-installed exception thrown just above, is rethrown
            // wrapped in the same exception type.
            throw new UnInstallSpecifiedPackageException(e);
        }
    }

    /**
     * 验证给定的两个包,是否至少有一个包含在已安装的程序列表中
     */
    public static void ensureAnyPackageInstalled(String firstPackage, String secondPackage) throws UnInstallSpecifiedPackageException {
        try {
            ensurePackageInstalled(firstPackage);
        } catch (Exception e) {
            // Only reached if the first check threw. If neither app is installed, the caller sees
            // the failure for secondPackage.
            ensurePackageInstalled(secondPackage);
        }
    }

    /**
     * 验证参数
     */
    public static void validateParams(ShareManager.Params params) throws IllegalParamsException {
        // isEmpty is true for both null and "", so either value rejects the params. The params
        // object itself must be non-null.
        if (TextUtils.isEmpty(params.getPlaceKey())) {
            throw new IllegalParamsException("分享位(PlaceKey)为空,请向服务器申请分享位.服务器同事:王明");
        }
        if (params.getShareType() == null) {
            throw new IllegalParamsException("分享类型(ShareType)不能为空,请设置分享类型");
        }
    }

    public static void checkInitialized() throws InitException {
        if (!ShareManager.getInstance().isInitialized()) {
            throw new InitException("请在主进程中调用ShareManager的init之后再进行分享");
        }
    }

}
