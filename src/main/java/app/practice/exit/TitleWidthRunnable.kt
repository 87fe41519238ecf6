/*
 * Caps the ad row's title width at the screen width minus 100dp; for example, 1080 px minus 300 px
 * at density 3 gives 780 px.
 */
package app.practice.exit

import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.DimensionUtils
import com.zenranix.elrozo.android.practice_refactor.practice_exit.view.PracticeExitDialogItemAdView

internal class TitleWidthRunnable(private val view: PracticeExitDialogItemAdView) : Runnable {

    override fun run() {
        //设置title的最大宽度
        val width = CloseUtils.getDisplayMetrics().widthPixels - DimensionUtils.dip2px(100f)
        view.title.maxWidth = width
    }
}
