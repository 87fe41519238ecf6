/*
 * Hosts a CoachListFragment for one ListLabelModel, handing it the intent extras as arguments and
 * using the model's title as the screen title.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListLabelModel
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity

import coach.ranking.CoachListFragment

import java.io.Serializable

/**
 * 教练排行
 */
class CoachRankClassifyActivity : MarsBaseTitleActivity() {

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)

        CoachListFragment().also {
            it.arguments = intent.extras
            switchFragment(it)
        }
    }

    override fun getTitleText(): String {
        // Relies on launch having stored a ListLabelModel under modelKey; when there are no extras
        // at all, the title is empty.
        return if (intent.extras != null) {
            (intent.extras.get(modelKey) as ListLabelModel).title
        } else {
            ""
        }
    }

    override fun getStatName() = "教练排行"

    companion object {

        var modelKey = "model"

        fun launch(context: Context, model: ListLabelModel) {
            val intent = Intent(context, CoachRankClassifyActivity::class.java)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The Serializable cast selects the putExtra overload that stores the model as a
            // serializable extra, which getTitleText later casts back to ListLabelModel.
            intent.putExtra(modelKey, model as Serializable)
            context.startActivity(intent)
        }
    }

}
