package app.exam.helper

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.synchronization.style.KemuStyle

import com.solvino.qichebaojia.lib.api.ZalvinixManager
import com.solvino.qichebaojia.lib.app.partner.view.McbdSubjectDownPaymentLayout

internal object DownPaymentLayoutFactory {
    /**
     * Each of subjects one to four gets its own layout, built on the context from CallalinConfig.
     * Any other value returns null, so callers must check before adding it.
     */
    fun getDownPaymentLayout(kemuStyle: KemuStyle): McbdSubjectDownPaymentLayout? {
        return when (kemuStyle) {
            KemuStyle.KEMU_1 -> ZalvinixManager.getInstance().getSubjectOneDownPaymentLayout(CallalinConfig.getContext())
            KemuStyle.KEMU_2 -> ZalvinixManager.getInstance().getSubjectTwoDownPaymentLayout(CallalinConfig.getContext())
            KemuStyle.KEMU_3 -> ZalvinixManager.getInstance().getSubjectThreeDownPaymentLayout(CallalinConfig.getContext())
            KemuStyle.KEMU_4 -> ZalvinixManager.getInstance().getSubjectFourDownPaymentLayout(CallalinConfig.getContext())
            else -> null
        }
    }
}
