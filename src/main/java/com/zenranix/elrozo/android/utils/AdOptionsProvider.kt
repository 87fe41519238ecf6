/*
 * Builds the AdOptions for an ad request with the given id, marking whether the user is real, the
 * VIP flag and, when known, a VIP browse count. createAdOptions builds straight from
 * createDefaultAdOptionsBuilder2. loadAdOptions and getAdOptionsIfAllowed first run the default
 * permission check and produce options only when isPermissionValid returns false. loadAdOptions
 * picks the callback-based requestPermission on the main thread and the direct
 * getAdOptionsIfAllowed path on any other thread. One eagerly created instance is shared through
 * the companion.
 */
package com.zenranix.elrozo.android.utils

import android.os.Looper
import android.support.annotation.WorkerThread
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.sdk.advert.ad.AdOptions
import com.zenranix.elrozo.android.permission.PermissionManager
import com.zenranix.elrozo.android.permission.PermissionTypes
import com.zenranix.elrozo.android.vip.VipUtils
import app.briromex.PaidVipManager

/**
 * 构建广告请求使用的 AdOptions.
 */
class AdOptionsProvider private constructor() {

    fun createAdOptions(id: Int): AdOptions {
        return createDefaultAdOptionsBuilder2(id).build()
    }

    fun createDefaultAdOptionsBuilder2(id: Int): AdOptions.AdOptionsBuilder {
        val adOptionsBuilder = AdOptions.AdOptionsBuilder(id)
        val isRealUser = UserStatusManager.isRealUser()
        LogUtils.info("ad_debug", "createDefaultAdOptions: $isRealUser")
        adOptionsBuilder.setRealUser(isRealUser)
        val manager = PaidVipManager.getInstance()
        adOptionsBuilder.addParam("vip", manager.isVip.toString())
        val browseCount = VipUtils.getBrowseCount()
        // A negative count leaves vipBrowse out entirely, so -1 sends only realUser and vip, while
        // 0 still sends vipBrowse=0.
        if (browseCount >= 0) {
            adOptionsBuilder.addParam("vipBrowse", browseCount.toString())
        }
        return adOptionsBuilder
    }

    // 主线程上异步检查权限，其他线程同步检查；isPermissionValid 为 true 时回调 null
    fun loadAdOptions(id: Int, callback: (AdOptions?) -> Unit) {
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            PermissionManager.getInstance().requestPermission(PermissionTypes.getDefault()
            ) { permissionModel ->
                if (PermissionManager.getInstance().isPermissionValid(permissionModel))
                    callback(null)
                else callback(createAdOptions(id))
            }
        } else callback(getAdOptionsIfAllowed(id))
    }

    @WorkerThread
    fun getAdOptionsIfAllowed(id: Int): AdOptions? {

        // Uses the synchronous checkPermission rather than requestPermission, which is why this
        // path carries the worker-thread annotation.
        val requestPermission = PermissionManager.getInstance().checkPermission(PermissionTypes.getDefault())

        return if (!PermissionManager.getInstance().isPermissionValid(requestPermission)) {
            createAdOptions(id)
        } else null
    }

    companion object {
        /**
         * Eager singleton. The private constructor leaves getDefault and getInstance, which return
         * the same instance, as the only ways to obtain one.
         */
        private val sInstance: AdOptionsProvider = AdOptionsProvider()

        @JvmStatic
        fun getDefault(): AdOptionsProvider {
            return sInstance
        }

        @JvmStatic
        fun getInstance(): AdOptionsProvider {
            return sInstance
        }
    }

}
