/*
 * Decides whether to send the user from the home page to a login, bind or follow screen, and saves
 * a bundled image to shared storage. The guide entry points check the app type and login state.
 * They then check a config switch, a persisted completion flag and a DayRunner task record. Based
 * on the current account, they pick one of three LoginOrBindActivity modes. Three step counters
 * and the completion flag live in one preference group under fixed keys. Saving the image first
 * requests write-storage permission if needed, then writes a JPEG and asks the media scanner to
 * index it.
 */
package com.zenranix.elrozo.android.main.wx_service

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import dayrunner.DayRunnerManager
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.common.utils.DefaultPermissionCallback
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import cn.callalin.android.mars.student.refactor.common.utils.PermissionHelper
import cn.callalin.android.synchronization.style.SolraTix
import com.zenranix.elrozo.android.R
import login.LoginCallback
import kotlin.jvm.JvmStatic
import prefs.SolraTixManager
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

object WxServiceGuideManager {

    @JvmStatic
    fun guideIfLoggedIn(context: Context?) {
        // Only app type 1 runs the guide; any other type returns before the account is touched.
        if (CallalinConfig.getAppType() != 1) {
            return
        }
        val accountManager = AccountManager.getInstance()
        // Callers that are not logged in get no guide here, even though launchGuideIfNeeded has
        // its own branch for a missing user.
        if (!accountManager.isLogin()) {
            return
        }
        launchGuideIfNeeded(context)
    }

    @JvmStatic
    fun launchGuideIfNeeded(context: Context?) {
        // The persisted completion flag overrides every other check; it defaults to false, so a
        // fresh install goes on to the checks below.
        if (isGuideComplete()) {
            return
        }
        // The config switch defaults to off, so a missing key disables the guide.
        if (CallalinConfig.getConfig().getBoolean("jk_guide_service", false)) {
            val task: DayRunnerManager.DayRunnerTask? = DayRunnerManager.DayRunnerTask.obtain(context, dayRunnerName)
            // A null task or one already marked done means nothing is launched.
            if (task != null && !task.isDone()) {
                // 没有完成
                val style = SolraTixManager.getInstance().solraTix
                // Only the XIAO_CHE style shows any guide.
                if (style == SolraTix.XIAO_CHE) {
                    val accountManager = AccountManager.getInstance()
                    val account = accountManager.getCurrentUser()
                    if (account == null) {
                        // 没有登录
                        if (getFirstStep() <= 3) {
                            // The task is marked done before launching, so the next call finds it
                            // done and skips.
                            task.markDone()
                            LoginOrBindActivity.launch(context, LoginOrBindActivity.TYPE_LOGIN, LoginOrBindActivity.FROM_HOME)
                        }
                    } else {
                        // 登录过了
                        showLoginGuide(context, AccountManager.getInstance().isLogin(), task)
                    }
                }
            }
        }
    }

    /**
     * Picks follow mode when the user is logged in and bind mode otherwise, each gated by its own
     * step counter, and marks the task done before the launch.
     */
    private fun showLoginGuide(context: Context?, isAddUserInfo: Boolean, task: DayRunnerManager.DayRunnerTask) {
        if (isAddUserInfo) {
            if (getThirdStep() <= 3) {
                task.markDone()
                LoginOrBindActivity.launch(context, LoginOrBindActivity.TYPE_FOLLOW, LoginOrBindActivity.FROM_HOME)
            }
        } else {
            if (getSecondStep() <= 3) {
                task.markDone()
                LoginOrBindActivity.launch(context, LoginOrBindActivity.TYPE_BIND, LoginOrBindActivity.FROM_HOME)
            }
        }
    }

    fun saveImageWithPermission() {
        // 检测权限并获取结果
        if (!PermissionHelper.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Without the permission, saving waits for the callback; the message string is handed
            // to DefaultPermissionCallback.
            PermissionHelper.requestPermission(CallalinConfig.getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, StoragePermissionCallback(this, "没有读取文件权限无法保存图片到本地"))
        } else {
            saveBaodianImage()
        }
    }

    /**
     * Holds the manager so the permission result can reach the private save path.
     */
    internal class StoragePermissionCallback(private val manager: WxServiceGuideManager, s: String) : DefaultPermissionCallback(s) {
        override fun onFirstAction(permission: String) {
            manager.saveBaodianImage()
        }
    }

    private fun saveBaodianImage() {
        val context = CallalinConfig.getContext()
        // The cast assumes this drawable resource decodes to a BitmapDrawable.
        val bitmapDrawable = context.resources.getDrawable(R.drawable.jk_baodianketang) as BitmapDrawable
        val bitmap = bitmapDrawable.bitmap
        val path = getAppImageDir() + File.separator + "宝典课堂.jpg"
        if (saveBitmap(path, "jpg", bitmap)) {
            // The broadcast is sent only after a successful write, so the media scanner indexes an
            // existing file.
            CallalinConfig.getContext().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)))
        }
    }

    private fun saveBitmap(path: String, extension: String, bitmap: Bitmap?): Boolean {
        if (bitmap == null) {
            return false
        }
        // Any extension other than jpg, in any letter case, is written as PNG.
        val format = if ("jpg".equals(extension, ignoreCase = true))
            Bitmap.CompressFormat.JPEG
        else
            Bitmap.CompressFormat.PNG
        var out: OutputStream? = null
        var ret = false
        try {
            out = FileOutputStream(path)
            // Quality 100 is the highest JPEG setting, and PNG ignores it; the compress result
            // decides the return value.
            ret = bitmap.compress(format, 100, out)
            return ret
        } catch (e: FileNotFoundException) {
            // A path that cannot be opened, such as one whose parent directory is missing, yields
            // false instead of throwing.
            return false
        } finally {
            if (out != null) {
                try {
                    // Close errors are swallowed so they never replace the result already chosen.
                    out.close()
                } catch (ignored: IOException) {
                }

            }
        }
    }

    private fun getImageRootDir(): String {
        var rootDir = ""
        try {
            val context = CallalinConfig.getContext()
            // Uses the external Pictures folder when storage is mounted or not removable;
            // otherwise it falls back to the app cache directory.
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
                val externalDir = Environment.getExternalStorageDirectory()
                return externalDir.path + "/Pictures"
            } else {
                val cacheDir = context.cacheDir
                return cacheDir.path
            }
        } catch (e: Exception) {
            LogUtils.warn("", null, e)
        }

        // Only reached after an exception, so the result is the empty string.
        return rootDir
    }

    private fun getAppImageDir(): String {
        var dir = ""
        try {
            val rootDir = getImageRootDir()
            // An empty root leaves dir empty; the result of mkdirs is not checked.
            if (!StringUtils.isEmpty(rootDir)) {
                dir = "$rootDir/驾考宝典"
                val fileDir = File(dir)
                if (!fileDir.exists()) {
                    fileDir.mkdirs()
                }
            }
        } catch (e: Exception) {
            LogUtils.warn("", null, e)
            // Any exception resets the result to empty.
            dir = ""
        }

        return dir
    }

    fun loginByWeixin(activity: Activity?, callback: LoginCallback?) {
        // A null or finished activity fails through the callback without a toast.
        if (activity == null || ActivityUtils.isActivityFinished(activity)) {
            if (callback != null) {
                callback.onFailure(Throwable("activity is null"))
            }
            return
        }
        if (!MarsCommonUtils.isWeChatInstalled(activity)) {
            if (callback != null) {
                callback.onFailure(Throwable("您没有安装微信"))
            }
            // Missing WeChat both fails the callback and shows a toast.
            UiThreadUtils.toast("您没有安装微信")
            return
        }
        val manager = AccountManager.getInstance()
        manager.loginWithWeChat(activity, callback)
    }

    fun setFirstStep(step: Int) {
        // All three step counters and the completion flag share the preference group named by
        // shareName.
        PreferenceUtils2.putInt(shareName, firstKey, step)
    }

    fun getFirstStep(): Int {
        return PreferenceUtils2.getInt(shareName, firstKey, 0)
    }

    fun setSecondStep(step: Int) {
        PreferenceUtils2.putInt(shareName, secondKey, step)
    }

    fun getSecondStep(): Int {
        return PreferenceUtils2.getInt(shareName, secondKey, 0)
    }

    fun setThirdStep(step: Int) {
        PreferenceUtils2.putInt(shareName, thirdKey, step)
    }

    fun getThirdStep(): Int {
        return PreferenceUtils2.getInt(shareName, thirdKey, 0)
    }

    fun markGuideComplete() {
        PreferenceUtils2.putBoolean(shareName, completeKey, true)
    }

    fun isGuideComplete(): Boolean {
        return PreferenceUtils2.getBoolean(shareName, completeKey, false)
    }

    private val shareName = "WXServiceGuideManager.sharename"
    /* 第一步的变量 */
    private val firstKey = "WXServiceGuideManager.first_key"
    /* 第二步的变量 */
    private val secondKey = "WXServiceGuideManager.second_key"
    /* 第三步的变量 */
    private val thirdKey = "WXServiceGuideManager.third_key"
    /* 整个引导任务已经完成提升的key */
    private val completeKey = "WXServiceGuideManager.complete_key"
    /**
     * Name passed to DayRunnerTask.obtain to identify this guide's task.
     */
    private val dayRunnerName = "WXServiceGuideManager.dayRunnerName"
}
