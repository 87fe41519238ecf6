/*
 * Shows one knowledge point's detail page, either as a styled KnowledgeStyleFragment or as a plain
 * title, WebView and practice button built in code. onCreate reads the launcher's extras and hands
 * them to loadAndShow. For the small-car style, loadAndShow fetches a style model off the main
 * flow while a progress dialog shows, then posts the result back. showDetailFragment either places
 * that fragment or falls back to initView. initView fills the views that buildLayout creates. The
 * raw description is kept in a field because only the fragment path needs it.
 */
package com.zenranix.elrozo.android.practice.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import api.knowledge.KnowledgeStyleApi
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.synchronization.style.SolraTix
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseFragmentActivity
import com.zenranix.elrozo.android.practice.knowledge.model.KnowledgeStyleModel
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.utils.ElrozoUtils
import knowledge.fragment.KnowledgeStyleFragment
import org.jetbrains.anko.above
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.below
import org.jetbrains.anko.button
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.webView
import org.jetbrains.anko.wrapContent
import prefs.SolraTixManager
import prefs.KemuStyleManager
import app.question.QuestionDao

class KnowledgeDetailActivity : ElrozoCoreBaseFragmentActivity() {

    /**
     * Raw description HTML without the page wrapper; set in onCreate and copied onto the style
     * model in showDetailFragment.
     */
    private var description: String? = null

    override fun getStatName(): String = "知识点练习详情页"

    override fun share() {
        super.share()
        ElrozoUtils.onEvent("知识点页-分享")
    }

    /**
     * No layout resource id is given; the visible content is added in code by buildLayout into
     * mainPanel, or by the fragment placed in R.id._main_panel.
     */
    override fun getLayoutId(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("驾考常识随心记")
        val title = intent.getStringExtra(TITLE_KEY)
        val loadData = intent.getStringExtra(LOAD_DATA_KEY)
        description = intent.getStringExtra(ORIGINAL_LOAD_DATA_KEY)
        // A missing id falls back to 1, and a missing button flag means the button is shown.
        val knowledgeId = intent.getIntExtra(KNOWLEDGE_ID_KEY, 1)
        val vipKnowledge = intent.getBooleanExtra(VIP_KNOWLEDGE_KEY, false)
        val showBottomButton = intent.getBooleanExtra(INTENT_SHOW_BOTTOM_BUTTON_KEY, true)
        loadAndShow(title, loadData, showBottomButton, knowledgeId, vipKnowledge)
    }

    private fun initView(title: String?, loadData: String?, showBottomButton: Boolean,
                         knowledgeId: Int, vipKnowledge: Boolean) {
        // The lambda runs after buildLayout has created and attached all three views, so it
        // overwrites the placeholder title text.
        buildLayout { titleView, button, webView ->
            titleView.text = title
            webView.loadDataWithBaseURL(null, loadData, "text/html", "utf-8", null)
            if (showBottomButton) {
                // The question count is queried once, when the view is built, and is not refreshed
                // afterwards.
                button.text = "相关试题（${QuestionDao.countQuestionsOfKnowledge(knowledgeId)}道）"
                button.setOnClickListener {
                    // VIP knowledge points open the typed practice, and the others open the normal
                    // one. Both read the current style and kemu style when the button is clicked,
                    // not when the page was built.
                    if (vipKnowledge) {
                        PracticeLauncher.startKnowledgeTypePractice(
                                this, knowledgeId,
                                SolraTixManager.getInstance().solraTix,
                                KemuStyleManager.getInstance().safeKemuStyle
                        )
                    } else {
                        PracticeLauncher.startKnowledgePractice(
                                this, knowledgeId,
                                SolraTixManager.getInstance().solraTix,
                                KemuStyleManager.getInstance().safeKemuStyle
                        )
                    }
                }
            } else {
                button.visibility = View.GONE
            }
        }
    }

    private fun loadAndShow(title: String?, loadData: String?, showBottomButton: Boolean,
                            knowledgeId: Int, vipKnowledge: Boolean) {
        // Only the small-car style looks up a styled knowledge page in the background
        if (!SolraTix.XIAO_CHE.equals(SolraTixManager.getInstance().getSolraTix())) {
            initView(title, loadData, showBottomButton, knowledgeId, vipKnowledge)
        } else {
            // The dialog is dismissed inside the posted block, so it stays up until the lookup
            // returns, whether or not a model was found.
            val dialog = ElrozoUtils.showProgressDialog(this, "请稍等")
            CallalinConfig.execute {
                val model = KnowledgeStyleApi().findStyleById(knowledgeId)
                UiThreadUtils.post {
                    ElrozoUtils.dismissSafely(dialog)
                    showDetailFragment(model, title, loadData, showBottomButton, knowledgeId, vipKnowledge)
                }
            }
        }
    }

    private fun showDetailFragment(model: KnowledgeStyleModel?, title: String?, loadData: String?,
                                   showBottomButton: Boolean, knowledgeId: Int, vipKnowledge: Boolean) {
        // Each failure case falls back to the plain WebView page: no model, a style outside the
        // three known ones, or fragment state already saved. For example, "text_blue" gets the
        // fragment and "image_red" gets the WebView.
        if (model == null || !isSupportedStyle(model.style) || supportFragmentManager.isStateSaved) {
            initView(title, loadData, showBottomButton, knowledgeId, vipKnowledge)
            return
        }
        // The fragment gets the unwrapped description. hideBottomButton is the inverse of the
        // launcher's showBottomButton flag.
        model.description = description
        model.hideBottomButton = !showBottomButton
        val fragment = KnowledgeStyleFragment.newInstance(model)
        supportFragmentManager.beginTransaction()
                .replace(R.id._main_panel, fragment)
                .commitAllowingStateLoss()
    }

    /**
     * The match is exact and case-sensitive, and null is never supported.
     */
    private fun isSupportedStyle(style: String?): Boolean {
        if (style == null) {
            return false
        }
        return when (style) {
            "image_blue", "text_blue",
            "gif_blue" -> true
            else -> false
        }
    }

    @SuppressLint("ResourceType")
    private fun buildLayout(
            initializer: (TextView, Button, WebView) -> Unit
    ) {
        // The panel is a full-size white RelativeLayout. The title sits at the top-left and the
        // button is pinned to the bottom.
        mainPanel.relativeLayout {
            backgroundColor = Color.WHITE
            lparams(width = matchParent, height = matchParent)
            val pageTitle = "TODO"
            val titleView = textView {
                // The ids are needed because the WebView's above and below rules point to these
                // views by id.
                id = R.id.title
                gravity = Gravity.CENTER
                setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.elrozo_ic_zt_zhishidian, 0, 0, 0)
                compoundDrawablePadding = ElrozoUtils.dipToPx(12f).toInt()
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
                textColor = Color.parseColor("#333333")
                text = pageTitle
            }.lparams(width = wrapContent, height = wrapContent) {
                bottomMargin = ElrozoUtils.dipToPx(20f).toInt()
                leftMargin = ElrozoUtils.dipToPx(15f).toInt()
                topMargin = ElrozoUtils.dipToPx(16f).toInt()
            }
            val buttonView = button {
                id = R.id.button
                setBackgroundResource(R.drawable.elrozo_bg_zt_zhishidian_button)
                gravity = Gravity.CENTER
                textColor = Color.WHITE
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            }.lparams(width = matchParent, height = ElrozoUtils.dipToPx(49f).toInt()) {
                alignParentBottom()
            }
            // The WebView fills the space between the title and the button.
            val webView = webView {
            }.lparams(width = matchParent, height = matchParent) {
                above(buttonView)
                below(titleView)
            }

            // This is called last, so the caller sees fully laid-out views with their ids and
            // rules already set.
            initializer(titleView, buttonView, webView)
        }
    }
}
