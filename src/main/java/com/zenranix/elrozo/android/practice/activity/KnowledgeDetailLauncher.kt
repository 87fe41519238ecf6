/*
 * Starts KnowledgeDetailActivity and passes the description in two forms: wrapped in a styled HTML
 * page for the WebView, and raw for the styled fragment.
 */
package com.zenranix.elrozo.android.practice.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

object KnowledgeDetailLauncher {
    @JvmStatic
    fun start(context: Context, title: String, description: String, knowledgeId: Int, vipKnowledge: Boolean, showBottomButton: Boolean) {
        // The description goes into the body as-is, with no escaping. The inline style sets a
        // white background, 16px text and 6px side padding.
        val loadData = """<html><head><style>body{background: #ffffff;font-size: 16px;padding-left: 6px;padding-right:6px;}</style></head><body>$description</body></html>"""
        val intent = Intent(context, KnowledgeDetailActivity::class.java).apply {
            putExtra(TITLE_KEY, title)
            putExtra(LOAD_DATA_KEY, loadData)
            putExtra(ORIGINAL_LOAD_DATA_KEY, description)
            putExtra(KNOWLEDGE_ID_KEY, knowledgeId)
            putExtra(VIP_KNOWLEDGE_KEY, vipKnowledge)
            putExtra(INTENT_SHOW_BOTTOM_BUTTON_KEY, showBottomButton)
            // When the context is not an Activity there is no current task to add to, so NEW_TASK
            // is added.
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }

        context.startActivity(intent)
    }

}
