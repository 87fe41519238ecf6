/*
 * Click handler that invokes the title model's onClicked callback when it is non-null and does
 * nothing otherwise.
 */
package app.practice.exit

import android.view.View
import com.zenranix.elrozo.android.practice_refactor.practice_exit.data.PracticeExitTitleModel

internal class SubTitleClickListener(private val model: PracticeExitTitleModel) : View.OnClickListener {

    override fun onClick(v: View) {
        val func = model.onClicked
        if (func != null) {
            func!!.invoke()
        }
    }

}
