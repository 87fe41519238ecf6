/*
 * Shows a plain dialog that leads the user to this app's system settings page: the permission
 * button opens the settings and closes the dialog, and the close icon only dismisses it.
 */
package app.permission

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.core.utils.PermissionUtils

import jiakaokeyi.app.good.R

class OpenSettingDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_open_setting)
        findViewById<TextView>(R.id.permission_btn).setOnClickListener {
            PermissionUtils.openAppSettings(context)
            dismiss()
        }
        findViewById<ImageView>(R.id.permission_close).setOnClickListener { dismiss() }
    }
}
