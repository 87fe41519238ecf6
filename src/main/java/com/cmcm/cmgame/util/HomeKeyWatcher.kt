/*
 * Detects the home key by listening to the close-system-dialogs broadcast and forwarding it to one
 * listener. Call register before use and unregister once afterwards, since the receiver is
 * registered on the given context.
 */
package com.cmcm.cmgame.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class HomeKeyWatcher(private val context: Context) {

    private val receiver: HomeKeyReceiver = HomeKeyReceiver()
    private var listener: OnHomeBtnPressListener? = null

    fun register() {
        context.registerReceiver(receiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
    }

    fun setOnHomeBtnPressListener(onHomeBtnPressListener: OnHomeBtnPressListener) {
        listener = onHomeBtnPressListener
    }

    fun unregister() {
        context.unregisterReceiver(receiver)
    }

    inner class HomeKeyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            handleIntent(intent)
        }
    }

    private fun handleIntent(intent: Intent?) {
        if (intent != null && Intent.ACTION_CLOSE_SYSTEM_DIALOGS == intent.action) {
            val reason = intent.getStringExtra("reason")
            // Other reasons for the same broadcast are ignored, and when no listener is set a home
            // press is dropped.
            if ("homekey" == reason) {
                listener?.onHomePressed()
            }
        }
    }

    interface OnHomeBtnPressListener {
        fun onHomePressed()
    }
}
