/*
 * Reads the package name from an APK file on disk with the package manager's archive parser. It
 * returns null when the file does not exist, no package manager is available, or the archive
 * cannot be parsed.
 */
package cn.callalin.android.sdk.priv.logic.stat.web.download.impl

import android.content.pm.PackageManager
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.logic.stat.web.download.PackageNameResolver
import java.io.File

internal class ApkPackageNameResolver : PackageNameResolver {

    override fun resolvePackageName(filePath: String): String? {
        var packageName: String? = null

        val androidFile = File(filePath)
        if (androidFile.exists()) {
            val packageManager = AdGlobals.context.packageManager
            if (packageManager != null) {
                // GET_ACTIVITIES also asks for activity entries, but only packageName is read from
                // the result.
                val packageInfo = packageManager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES)
                if (packageInfo != null) {
                    packageName = packageInfo.packageName
                }
            }
        }

        return packageName
    }
}
