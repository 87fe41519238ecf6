/*
 * Wraps background requests so that results reach an Activity or Fragment only while it is still
 * alive, and gathers small helpers for map bounds, WeChat detection, starting intents, Chinese
 * date and coach-name text, and centred toasts. Each request helper checks the host's state twice:
 * once before handing a RequestCallback to ApiRequestRunner, and again when a result, error or
 * exception comes back. The top-level functions hold the logic. The MarsCommonUtils object only
 * forwards to them so Java callers get static methods.
 */
package cn.callalin.android.mars.student.refactor.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.Gravity
import android.widget.Toast

import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ParseUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.common.view.CustomToastView
import wechat.AppConfig
import request.ApiRequestRunner
import request.RequestCallback

import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.sina.weibo.sdk.utils.LogUtil
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * if Activity is Finished, do not pass the result to the activity's lambda
 */
fun <T> Activity.requestForActivity(
        request: () -> T,
        callback: (T?) -> Unit,
        errorCallback: ((String?) -> Unit)? = null,
        cancelable: Boolean = true) {
    // A host that is already finishing never starts the request, so no callback of any kind fires.
    if (!this.isFinishing) {
        ApiRequestRunner.execute(object : RequestCallback<T?>(cancelable) {
            override fun request(): T? = request.invoke()

            override fun onSuccess(responseData: T?) {
                // The Activity may have finished while the request ran, so the check is repeated
                // before the result is delivered.
                if (!this@requestForActivity.isFinishing) {
                    callback.invoke(responseData)
                }
            }

            override fun onError(statusCode: Int, responseMessage: String?, apiResponse: ApiResponse?) {
                // The base handling runs first and always runs, even when the lambda is skipped
                // because the Activity is gone.
                super.onError(statusCode, responseMessage, apiResponse)

                if (!this@requestForActivity.isFinishing) {
                    errorCallback?.invoke(responseMessage)
                }
            }

            override fun onException(e: Exception?) {
                super.onException(e)

                if (!this@requestForActivity.isFinishing) {
                    // Exceptions go to the same error lambda as API errors, passing only the
                    // message, which may be null.
                    errorCallback?.invoke(e?.message)
                }
            }
        })
    }
}

/**
 * if Fragment is not added to Activity or Detached, do not pass the result to the fragment's lambda
 */
fun <T> Fragment.requestForFragment(
        request: () -> T,
        callback: (T?) -> Unit,
        errorCallback: ((String?) -> Unit)? = null,
        cancelable: Boolean = true) {
    // The Fragment version is the same as the Activity one, but it uses isAdded as the liveness
    // test both before starting and at delivery.
    if (this.isAdded) {
        ApiRequestRunner.execute(object : RequestCallback<T?>(cancelable) {
            override fun request(): T? = request.invoke()

            override fun onSuccess(responseData: T?) {
                if (this@requestForFragment.isAdded) {
                    callback.invoke(responseData)
                }
            }

            override fun onError(statusCode: Int, responseMessage: String?, apiResponse: ApiResponse?) {
                super.onError(statusCode, responseMessage, apiResponse)

                if (this@requestForFragment.isAdded) {
                    errorCallback?.invoke(responseMessage)
                }
            }

            override fun onException(e: Exception?) {
                super.onException(e)

                if (this@requestForFragment.isAdded) {
                    errorCallback?.invoke(e?.message)
                }
            }
        })
    }
}

// 在Fragment中使用并带有依附到Activity判断的Callback
fun Fragment.runIfAttached(showDialog: () -> Unit) {
    // This requires both isAdded and a non-null fragmentManager before running the lambda.
    if (this.isAdded && this.fragmentManager != null) {
        showDialog.invoke()
    }
}

/**
 * Because T is erased, as? does not check the real type here. A wrong type shows up as a
 * ClassCastException only where the result is used as T.
 */
fun <T> Any?.cast(): T? {
    return this as? T
}

/**
 * width and height are read at call time, so before the MapView is laid out they are 0 and the
 * bounds are fitted to an empty area.
 */
fun buildBoundsUpdate(points: List<LatLng>, mapView: MapView): MapStatusUpdate {
    val builder = LatLngBounds.Builder()
    points.forEach { builder.include(it) }
    return MapStatusUpdateFactory.newLatLngBounds(
            builder.build(),
            mapView.width,
            mapView.height)
}

fun isWeChatInstalled(context: Context): Boolean {
    return try {
        val iwxapi = WXAPIFactory.createWXAPI(context, AppConfig().appId)
        // The SDK check must say both installed and API-supported to return true at once.
        // Otherwise the installed package list is scanned.
        if (iwxapi.isWXAppInstalled && iwxapi.isWXAppSupportAPI) {
            true
        } else {
            // Fall back to looking for the WeChat package among the installed packages
            val pInfo = context.packageManager.getInstalledPackages(0)
            if (pInfo != null) {
                val packageNameList = (0 until pInfo.size).map { pInfo[it].packageName }
                // The package names are compared in lower case against the WeChat package name.
                // Any match returns true.
                val _tempList0 = packageNameList.filter {
                    (it.lowercase() == "com.tencent.mm")
                }
                if (!_tempList0.isEmpty()) {
                    return true
                }
            }
            false
        }
    } catch (e: Exception) {
        // Any failure, from the SDK or from the package manager, is logged and treated as not
        // installed.
        LogUtil.e("默认替换", e.message)
        false
    }
}

fun Context.startIntent(intent: Intent) {
    // A non-Activity context cannot start an Activity without FLAG_ACTIVITY_NEW_TASK. Note that
    // the flag is added to the caller's Intent object itself.
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    this.startActivity(intent)
}

fun startIntentNewTask(context: Context, intent: Intent) {
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}

/**
 * The input is split on '-' and must give exactly three parts, otherwise the result is null. For
 * example, "x-05-07" becomes "x年5月7日". The first part is kept as text, while month and day go
 * through ParseUtils.parseInt, which drops leading zeros.
 */
fun formatChineseDate(date: String?): String? {
    date?.let {
        val splitResult = it.split("-")
        if (splitResult.size == 3) {
            val month = ParseUtils.parseInt(splitResult[1], 0)
            val day = ParseUtils.parseInt(splitResult[2], 0)
            return it.substring(0, it.indexOf("-")) + "年${month}月${day}日"
        }
    }
    return null
}

fun containsText(text: String?, otherText: String?): Boolean {
    if (text != null && otherText != null) {
        // An empty otherText gives true, since every string contains the empty string.
        return text.contains(otherText)
    }
    return false
}

fun appendCoachSuffix(coachName: String?): String? {
    coachName?.let {
        // A name that already contains 教练 is returned unchanged, so calling this twice never
        // doubles the suffix.
        return if (containsText(coachName, "教练")) {
            coachName
        } else {
            "${coachName}教练"
        }
    }
    return null
}

fun showToast(text: String) {
    // The toast is built and shown inside UiThreadUtils.runOnUiThread, so callers on any thread go
    // through it. It uses the context from CallalinConfig rather than a caller's.
    UiThreadUtils.runOnUiThread({
        val view = CustomToastView.createWithText(CallalinConfig.getContext(), text)
        val toast = Toast(CallalinConfig.getContext())
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.view = view
        toast.show()
    })
}

/**
 * The functions above, called through the class name (from Java, or as MarsCommonUtils.x).
 */
object MarsCommonUtils {
    @JvmStatic
    @JvmOverloads
    fun <T> requestForActivity(activity: Activity, request: () -> T, callback: (T?) -> Unit,
                               errorCallback: ((String?) -> Unit)? = null, cancelable: Boolean = true) =
            activity.requestForActivity(request, callback, errorCallback, cancelable)

    @JvmStatic
    @JvmOverloads
    fun <T> requestForFragment(fragment: Fragment, request: () -> T, callback: (T?) -> Unit,
                               errorCallback: ((String?) -> Unit)? = null, cancelable: Boolean = true) =
            fragment.requestForFragment(request, callback, errorCallback, cancelable)

    @JvmStatic
    fun <T> cast(value: Any?): T? = value.cast()

    /**
     * The fully qualified name is needed here. A bare isWeChatInstalled(context) would resolve to
     * this member itself and recurse forever.
     */
    @JvmStatic
    fun isWeChatInstalled(context: Context): Boolean =
            cn.callalin.android.mars.student.refactor.common.utils.isWeChatInstalled(context)

    @JvmStatic
    fun startIntent(context: Context, intent: Intent) = context.startIntent(intent)

    @JvmStatic
    fun startIntentNewTask(context: Context, intent: Intent) =
            cn.callalin.android.mars.student.refactor.common.utils.startIntentNewTask(context, intent)

    @JvmStatic
    fun containsText(text: String?, otherText: String?): Boolean =
            cn.callalin.android.mars.student.refactor.common.utils.containsText(text, otherText)

    @JvmStatic
    fun appendCoachSuffix(coachName: String?): String? =
            cn.callalin.android.mars.student.refactor.common.utils.appendCoachSuffix(coachName)

    @JvmStatic
    fun showToast(text: String) = cn.callalin.android.mars.student.refactor.common.utils.showToast(text)
}
