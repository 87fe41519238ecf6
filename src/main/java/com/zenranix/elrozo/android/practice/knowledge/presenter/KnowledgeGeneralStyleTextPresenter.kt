/*
 * Fills a text-styled knowledge page with its title style, an optional summary, an HTML
 * description converted to spanned text, and a practice button. The button shows how many related
 * questions exist and starts a practice session with the saved settings when tapped. It is hidden
 * when the model asks for that or no questions exist.
 */
package com.zenranix.elrozo.android.practice.knowledge.presenter

import android.view.View
import cn.callalin.android.core.utils.StringUtils
import com.zenranix.elrozo.android.practice.knowledge.model.KnowledgeStyleModel
import com.zenranix.elrozo.android.practice.knowledge.view.KnowledgeGeneralStyleTextView
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.utils.ElrozoUtils
import app.question.QuestionDao
import html.ext.htmlToSpanned

class KnowledgeGeneralStyleTextPresenter(view: KnowledgeGeneralStyleTextView?) : cn.callalin.android.ui.framework.mvp.BasePresenter<KnowledgeGeneralStyleTextView, KnowledgeStyleModel>(view) {

    override fun bind(model: KnowledgeStyleModel) {
        view.let {

            val titleMaskView = it.titleMask
            val knowledgeStylePresenter = KnowledgeStylePresenter(titleMaskView)
            knowledgeStylePresenter.bindKnowledgeStyle(model)


            if (StringUtils.isEmpty(model.summary)) {
                // An empty summary removes its mask from layout entirely, so no space is left for
                // it.
                it.summaryMask.visibility = View.GONE
            } else {
                it.summaryMask.visibility = View.VISIBLE
            }

            it.knowledgeSummary.text = model.summary?.replace("\\n", "\n")

            val practiceButton = it.btnPractice
            practiceButton.text = "相关试题（${QuestionDao.countQuestionsOfKnowledge(model.knowledgeId)}道）"

            // Wraps the description in an HTML body whose inline style sets the background, text
            // colour and font size; the description is inserted without escaping.
            val loadData = "<html><head><body style='background: #D9DDF6;color: #020B56;font-size: 15.0px;'>${model.description}</body></head></html>"

            // Posting defers the conversion so that webView.width is read on a later UI-thread
            // pass, not during bind, when the width may still be 0.
            view.webView.post(Runnable {
                view.webView?.text = htmlToSpanned(
                        loadData, view.webView.width)
            })
            view.btnPractice.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Launches practice for this knowledge id using the current values of both
                    // preference managers at tap time.
                    PracticeLauncher.startKnowledgePractice(
                            view.context,
                            model.knowledgeId,
                            prefs.SolraTixManager.getInstance().solraTix,
                            prefs.KemuStyleManager.getInstance().safeKemuStyle)
                    ElrozoUtils.onEvent("知识点页-相关试题")
                }
            })

            // Hidden either when the model asks for it or when the DAO counts zero questions; the
            // count is queried again here, separately from the label.
            if (model.hideBottomButton || QuestionDao.countQuestionsOfKnowledge(model.knowledgeId) < 1) {
                practiceButton.visibility = View.GONE
            } else {
                practiceButton.visibility = View.VISIBLE
            }

        }
    }
}
