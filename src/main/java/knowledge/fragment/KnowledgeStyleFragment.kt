/*
 * Shows one knowledge point on a page whose layout depends on the model's style. The model arrives
 * through the arguments set by newInstance. Once the view exists, init reads it, picks a view and
 * presenter pair for the style, binds the model and swaps the result into the group container. A
 * missing model closes the host activity, and an unknown style leaves the container as it was.
 */
package knowledge.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.UiThreadUtils
import com.zenranix.elrozo.android.core.ElrozoBaseFragment
import com.zenranix.elrozo.android.practice.knowledge.model.KnowledgeStyleModel
import com.zenranix.elrozo.android.practice.knowledge.presenter.KnowledgeGeneralPresenter
import com.zenranix.elrozo.android.practice.knowledge.presenter.KnowledgeGeneralStyleTextPresenter
import com.zenranix.elrozo.android.practice.knowledge.view.KnowledgeGeneralStyleTextView
import com.zenranix.elrozo.android.practice.knowledge.view.KnowledgeGeneralView
import jiakaokeyi.app.good.R
import kotlin.jvm.JvmStatic

/**
 * # 常识点页面</p>
 */
class KnowledgeStyleFragment : ElrozoBaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_knowledge_general_group
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        val model =
            arguments?.getSerializable(ARG_STYLE_MODEL) as? KnowledgeStyleModel
        // Without a model there is nothing to show, so a toast is raised and the whole host
        // activity is finished, not just this fragment.
        if (model == null) {
            UiThreadUtils.toast("数据错误")
            activity?.finish()
            return
        }

        val container = findViewById(R.id.view_group) as ViewGroup
        val _model = model
        when (_model.style) {
            "gif_blue" -> {
                val view = KnowledgeGeneralView.inflate(container)
                KnowledgeGeneralPresenter(view).bind(_model)
                // The new view is bound before the container is cleared, and the old children are
                // removed so only one style view is shown.
                container.removeAllViews()
                container.addView(view)
            }
            "image_blue" -> {
                val view = KnowledgeGeneralView.inflate(container)
                KnowledgeGeneralPresenter(view).bind(_model)
                container.removeAllViews()
                container.addView(view)
            }
            "text_blue" -> {
                val view0 = KnowledgeGeneralStyleTextView.inflate(container)
                KnowledgeGeneralStyleTextPresenter(view0).bind(_model)
                container.removeAllViews()
                container.addView(view0)
            }
            else -> LogUtils.error("KnowledgeStyleFragment", "style error")
        }
    }

    override fun getStatName(): String {
        return "驾考常识页"
    }

    companion object {
        const val ARG_STYLE_MODEL = "__key_extra_style_model__"

        @JvmStatic
        fun newInstance(knowledgeStyleModel: KnowledgeStyleModel): KnowledgeStyleFragment {
            val fragment = KnowledgeStyleFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARG_STYLE_MODEL, knowledgeStyleModel)
            // Arguments are restored by the framework when the fragment is recreated, so init can
            // find the model again.
            fragment.arguments = bundle
            return fragment
        }
    }
}
