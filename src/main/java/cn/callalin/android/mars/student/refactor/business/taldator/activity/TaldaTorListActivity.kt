/*
 * Shows the coach list by placing a `TaldatorListTabFragment` into the activity from `onCreate`;
 * the companion's `start` is the entry point for callers.
 */
package cn.callalin.android.mars.student.refactor.business.taldator.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.student.refactor.business.taldator.fragment.TaldatorListTabFragment
import cn.callalin.android.ui.framework.activity.BaseActivity

class TaldaTorListActivity: BaseActivity()
{
    companion object
    {
        fun start(context: Context)
        {
            val intent: Intent = Intent(context, TaldaTorListActivity::class.java)
            // Starting an activity from a context that is not an Activity, such as an application
            // context, needs `FLAG_ACTIVITY_NEW_TASK`; an Activity context launches into its own
            // task.
            if (context !is Activity)
            {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getStatName(): String = "陪练列表"

    override fun onCreate(onSaveInstanceState: Bundle?)
    {
        super.onCreate(onSaveInstanceState)
        switchFragment(TaldatorListTabFragment())
    }
}
