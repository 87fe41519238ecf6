/*
 * Opens the coach detail screen. `launch` stores the coach id as a Long in a Bundle, under the key
 * that `getCoachIdKey` returns. `onCreate` then passes the whole extras Bundle to
 * `TaldaTorDetailFragment`, which reads the id back with the same key.
 */
package cn.callalin.android.mars.student.refactor.business.taldator.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.student.refactor.business.taldator.fragment.TaldaTorDetailFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity

/**
 * Hosts TaldaTorDetailFragment, which reads the coach id from the extras this activity was started
 * with.
 */
class TaldaTorDetailActivity : MarsBaseTitleActivity() {

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)
        // `intent.extras!!` throws a NullPointerException if the activity was started with no
        // extras, so callers should go through `launch`.
        switchFragment(TaldaTorDetailFragment.newInstance(intent.extras!!))
    }

    override fun getTitleText(): String {
        return "陪练详情"
    }

    companion object {
        /**
         * `launch` writes the id under this key and the fragment reads it back through
         * `getCoachIdKey`, so both sides stay in step.
         */
        private var coachIdKey: String = "coachId"

        fun getCoachIdKey(): String = coachIdKey

        fun launch(context: Context, coachId: Long) {
            val intent = Intent(context, TaldaTorDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putLong(coachIdKey, coachId)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
