/*
 * Shows a SearchRecommendFragment for a SearchRecommendModel passed in the launch intent, with the
 * model's description as the screen title. start stores the model in the intent under extraKey,
 * and both getTitleText and onCreate read it back from the extras. Tapping the title text scrolls
 * the fragment back to the top.
 */
package cn.callalin.android.mars.student.refactor.business.apply.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.student.refactor.business.apply.fragment.SearchRecommendFragment
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchRecommendModel
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.ui.framework.activity.title.CommonTitleView
import jiakaokeyi.app.good.R
import java.io.Serializable

class SearchRecommendActivity : MarsBaseTitleActivity() {

    protected override fun getTitleText(): String {
        val intent = getIntent()
        val s: String
        // With no model under extraKey the title is an empty string.
        if (intent.getExtras().getSerializable(extraKey) != null) {
            val model = getIntent().getExtras().getSerializable(extraKey) as SearchRecommendModel

            val desc = model.getDesc()
            // The suffix is added only when it is missing: a description "X驾校" stays as it is, and
            // "X" becomes "X驾校".
            if (desc!!.contains("驾校")) {
                s = model.getDesc()!!
            } else {
                s = model.getDesc() + "驾校"
            }
        } else {
            s = ""
        }
        return s
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = SearchRecommendFragment.Factory.newInstance(getIntent().getExtras().getSerializable(extraKey) as SearchRecommendModel)
        switchFragment(fragment)
        val mTitleView = getTitleView()
        // The click hook is installed only when the base title view is a CommonTitleView, because
        // the title text view's id belongs to that layout.
        if (mTitleView is CommonTitleView) {

            mTitleView.findViewById<View>(R.id.ui_framework__common_title_view_title).setOnClickListener { fragment.scrollToTop2() }
        }
    }

    companion object {
        val extraKey = "search_recommend_model"

        fun start(context: Context, searchRecommendModel: SearchRecommendModel) {
            val intent = Intent(context, SearchRecommendActivity::class.java)
            // Starting an activity from a non-Activity context such as an application or service
            // context needs FLAG_ACTIVITY_NEW_TASK, because there is no calling task to join.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The cast selects the Serializable overload of putExtra, which matches the
            // getSerializable reads in this class.
            intent.putExtra(extraKey, searchRecommendModel as Serializable)
            context.startActivity(intent)
        }
    }
}
