/*
 * Singleton that reads the signed-in user's token and passes it to PermissionApi. It offers
 * blocking calls for worker threads, plus async variants run through CallalinConfig.execute.
 * Models from refreshes and order binding are broadcast as Intents under action, with the model
 * stored at extraKey. Receivers read them back with getModelFromIntent and judge them with
 * isPermissionValid.
 */
package com.zenranix.elrozo.android.permission

import android.content.Intent
import android.support.annotation.WorkerThread
import android.util.Log
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.UiThreadUtils
import java.io.Serializable

class PermissionManager private constructor() {

    companion object {
        val STATUS_NONE: Int = 0
        var STATUS_VALID: Int = 1
        var STATUS_ERROR: Int = 2

        var extraKey: String = "data"
        var action: String = "PermissionManager.action"

        val INSTANCE = PermissionManager()

        fun getInstance(): PermissionManager = INSTANCE
    }

    @WorkerThread
    fun checkPermission(permission: String, fromRemote: Boolean = false): PermissionModel? {
        val permissionApi = PermissionApi()
        return permissionApi.hasPermission(permission, AccountManager.getInstance().currentUser?.authToken, fromRemote)
    }

    /**
     * The check runs on the executor and the callback is posted to the UI thread. It receives null
     * when there is no user or token or the lookup fails.
     */
    fun requestPermission(permission: String, fromRemote: Boolean = false, callback: (model: PermissionModel?) -> Unit) {
        CallalinConfig.execute(Runnable {
            val model = checkPermission(permission, fromRemote)
            UiThreadUtils.post(Runnable { callback(model) })
        })
    }

    @WorkerThread
    fun bindOrders(orderNumbers: List<String>, permissionList: List<String>): Boolean {
        val permissionApi = PermissionApi()
        // Each refreshed model is broadcast. The returned Boolean reports only the bind outcome.
        return permissionApi.bindOrdersAndUpdate(orderNumbers, permissionList, AccountManager.getInstance().currentUser?.authToken) {
            sendUpdateBroadcast(it)
        }
    }

    fun refreshPermissions(permissionList: List<String>) {
        CallalinConfig.execute(UpdateTask(permissionList))
    }

    fun getModelFromIntent(intent: Intent?): PermissionModel? {
        return intent?.getSerializableExtra(extraKey) as PermissionModel?
    }

    /**
     * Needs STATUS_VALID and the current time strictly inside the window. With start 1000 and end
     * 2000, time 1500 passes but 1000 and 2000 fail.
     */
    fun isPermissionValid(model: PermissionModel?): Boolean {
        if (model == null) {
            return false
        }
        val currentTimeMillis = System.currentTimeMillis()
        return model.status == STATUS_VALID &&
                (currentTimeMillis > model.validStartTime && currentTimeMillis < model.validEndTime)
    }

    /**
     * Models whose name is not in allTypes are dropped without a broadcast.
     */
    private fun sendUpdateBroadcast(model: PermissionModel) {
        if (PermissionTypes.allTypes.contains(model.name)) {
            UiThreadUtils.post(UpdateBroadcastTask(model))
        }
    }

    private inner class UpdateTask(private val permissionList: List<String>) : Runnable {
        override fun run() {
            val permissionApi = PermissionApi()
            permissionApi.fetchPermissions(permissionList, AccountManager.getInstance().currentUser?.authToken) {
                Log.e("PermissionDebug", "updatePermissions: $it")
                sendUpdateBroadcast(it)
            }
        }
    }

    private class UpdateBroadcastTask(private val model: PermissionModel) : Runnable {
        override fun run() {
            // The cast selects putExtra's Serializable overload, matching getSerializableExtra in
            // getModelFromIntent.
            Intent(action).putExtra(extraKey, model as Serializable).apply {
                Log.e("PermissionDebug", "updatePermissions: ${model.name}")
                CallalinConfig.getContext().sendBroadcast(this)
            }
        }
    }
}
