/*
 * Sends three practice lifecycle broadcasts (start, pause and stop) through the broadcast manager
 * from CallalinConfig. Each method builds an Intent with a fixed action and the practice mode, and
 * adds the current kemu style when the style manager has one. The object holds no state, so calls
 * can come in any order.
 */
package app.practice.question

import android.content.Intent

import cn.callalin.android.core.config.CallalinConfig
import prefs.KemuStyleManager

object PracticeBroadcaster {

    /**
     * Only the start broadcast carries the question id; pause and stop carry just the mode and the
     * optional style.
     */
    fun sendStartBroadcast(questionId: Int, practiceMode: Int) {
        val intent = Intent("com.zenranix.elrozo.subject.start")
        intent.putExtra("questionId", questionId)
        intent.putExtra("practiceMode", practiceMode)
        val kemuStyleManager = KemuStyleManager.getInstance()
        val kemuStyle = kemuStyleManager.safeKemuStyle
        // When safeKemuStyle is null, the "kemuStyle" extra is left out entirely, so receivers
        // must handle a missing key.
        if (kemuStyle != null) {
            intent.putExtra("kemuStyle", kemuStyle.kemuStyle)
        }
        sendBroadcast2(intent)
    }

    fun sendPauseBroadcast(practiceMode: Int) {
        val intent = Intent("com.zenranix.elrozo.practice.pause")
        intent.putExtra("practiceMode", practiceMode)
        val kemuStyleManager = KemuStyleManager.getInstance()
        val kemuStyle = kemuStyleManager.safeKemuStyle
        if (kemuStyle != null) {
            intent.putExtra("kemuStyle", kemuStyle.kemuStyle)
        }
        sendBroadcast2(intent)
    }

    fun sendStopBroadcast(practiceMode: Int) {
        val intent = Intent("com.zenranix.elrozo.practice.stop")
        intent.putExtra("practiceMode", practiceMode)
        val kemuStyleManager = KemuStyleManager.getInstance()
        val kemuStyle = kemuStyleManager.safeKemuStyle
        if (kemuStyle != null) {
            intent.putExtra("kemuStyle", kemuStyle.kemuStyle)
        }
        sendBroadcast2(intent)
    }

    /**
     * A null intent is silently dropped, although every caller here passes a non-null one.
     */
    private fun sendBroadcast2(intent: Intent?) {
        if (intent != null) {
            CallalinConfig.getBroadcastManager().sendBroadcast(intent)
        }
    }
}
