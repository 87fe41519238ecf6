/*
 * Shows a dialog explaining a missing permission, with a button that opens this app's system
 * settings page so the user can grant it there.
 */
package com.cmcm.cmgame.util

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.cmcm.cmgame.R

object PermissionDialogs {
    @JvmStatic
    fun showLackedPermissionDialog(context: Context, lackedPermission: List<String>) {
        if (lackedPermission.isEmpty()) {
            return
        }
        var tipsMsg = ""
        // Only one message is shown: phone state wins over storage when both are missing, and a
        // list holding neither permission shows no dialog.
        if (lackedPermission.contains(Manifest.permission.READ_PHONE_STATE)) {
            tipsMsg = context.resources.getString(R.string.lacked_imei_permission_tips)
        } else if (lackedPermission.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            tipsMsg = context.resources.getString(R.string.lacked_storage_permission_tips)
        }
        if (tipsMsg.isNullOrEmpty()) {
            return
        }
        val builder = AlertDialog.Builder(context)
        builder.setMessage(tipsMsg)
        builder.setPositiveButton(
            R.string.go_to_detail_settings
        ) { di: DialogInterface?, i: Int ->
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package Uri points the details screen at this app's own entry.
            intent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(intent)
        }
        // The cancel button does nothing beyond the default dismissal.
        builder.setNegativeButton(android.R.string.cancel, CancelListener)
        builder.show()
    }

    private object CancelListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {}
    }
}
