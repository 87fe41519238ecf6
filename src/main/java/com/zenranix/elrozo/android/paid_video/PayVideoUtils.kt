/*
 * Top-level helpers for the paid video module, callable from Java as PayVideoUtils. They format
 * prices kept as integer hundredths, check whether WeChat is installed, log payment analytics
 * events, and parse the remote exam-route config. Each helper is independent and keeps no state.
 */
@file:JvmName("PayVideoUtils")

package com.zenranix.elrozo.android.paid_video

import android.content.Context
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.config.RemoteConfig
import com.alibaba.fastjson.JSON
import com.zenranix.elrozo.android.paid_video.model.MainExamRouteRemoteData
import com.zenranix.elrozo.android.utils.ElrozoUtils
import java.text.DecimalFormat

const val PAY_VIDEO_MODULE = "elrozo__pay_video"

fun formatPrice(integer: Int?): String {
    if (integer == null) {
        return ""
    }
    // The "#.00" pattern drops a leading zero, which is then added back. 5 formats as ".05" and
    // becomes "0.05", 0 becomes "0.00", and 12345 becomes "123.45".
    val df = DecimalFormat("#.00")
    var result = df.format(integer / 100.0)
    if (result.startsWith(".")) {
        result = "0$result"
    }
    return result
}

fun isWechatInstalled(context: Context?): Boolean {
    // getApplicationInfo throws when the package is not installed, and that exception maps to
    // false.
    try {
        context?.packageManager?.getApplicationInfo("com.tencent.mm", 0)
    } catch (e: Exception) {
        return false
    }

    return true
}

fun onPayEvent(type: String?, operateName: String, productId: String?, isPaySuccess: Boolean) {
    val statusStr = if (isPaySuccess) "是" else "否"
    // The event name joins the prefix, type, operateName, productId (or a fallback when the id is
    // empty) and a yes or no mark, separated by underscores.
    ElrozoUtils.onEvent("支付_${type}_${operateName}_${if (StringUtils.isEmpty(productId)) {
        "未知"
    } else {
        productId
    }}_$statusStr")
}

fun loadMainExamRouteData(): MainExamRouteRemoteData? {
    // A missing "jk-route-video" key reads as an empty string and yields null.
    val remoteData = RemoteConfig.getInstance().getString("jk-route-video", "")
    return if (StringUtils.isEmpty(remoteData)) {
        null
    } else {
        // A parse failure is logged and turned into null, so callers only need a null check.
        try {
            val data = JSON.parseObject(remoteData, MainExamRouteRemoteData::class.java)
            data
        } catch (e: Exception) {
            null.also {
                LogUtils.e("默认替换", "jk-route-video remote data is error")
            }
        }
    }
}
