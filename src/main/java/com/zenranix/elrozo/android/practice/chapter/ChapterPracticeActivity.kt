/*
 * Shows the practice chapter list from the shared ChapterPracticeManager (imported as
 * QuestionCacheManager) in a ListView. onContentViewCreated first reads the chapter-only flag from
 * the launch intent, then uses it with the current SolraTix to pick the title, then adds the
 * header, then attaches the adapter. Order matters, because both the title and the header depend
 * on that flag. The header presenter is kept in a field so onResume can refresh it.
 */
package com.zenranix.elrozo.android.practice.chapter

import android.os.Bundle
import android.view.View
import android.widget.ListView

import cn.callalin.android.synchronization.style.SolraTix

import app.practice.chapter.ChapterPracticeManager as QuestionCacheManager
import chapter.practice.ui.ChapterPracticeListHeaderPresenter
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.practice.chapter.view.ChapterPracticeListHeaderView
import prefs.SolraTixManager

class ChapterPracticeActivity : ElrozoCoreBaseActivity() {

    private var onlyChapterPractice: Boolean = false

    override fun onContentViewCreated(savedInstanceState: Bundle?, containerView: View?) {
        super.onContentViewCreated(savedInstanceState, containerView)
        // The key must match EXTRA_ONLY_CHAPTER_PRACTICE in ChapterPracticeLauncher. A null intent
        // or an absent extra both yield false.
        onlyChapterPractice = intent?.getBooleanExtra("__extra_only_chapter_practice__", false) ?: false
        if (SolraTix.XIAO_CHE === SolraTixManager.getInstance().solraTix || onlyChapterPractice) {
            setTitleText("章节练习")
        } else {
            setTitleText("专项练习")
        }

        val listView = findViewById<ListView>(R.id.my_list)

        // The header is added before the adapter is set, because ListView on older platform
        // versions rejects addHeaderView once an adapter is attached.
        setupHeader(listView)

        val data = QuestionCacheManager.getInstance().chapterModels
        val adapter = ChapterPracticeAdapter()
        listView.adapter = adapter
        adapter.data = data
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chapter_practice
    }

    override fun getStatName(): String {
        return "章节练习页"
    }

    /**
     * This stays null when no header was added, so the safe call in onResume then does nothing.
     */
    private var headerPresenter: ChapterPracticeListHeaderPresenter? = null

    private fun setupHeader(listView: ListView) {
        // This is the exact negation of the title check, so the header appears only with the 专项练习
        // title.
        if (SolraTixManager.getInstance().solraTix !== SolraTix.XIAO_CHE && !onlyChapterPractice) {
            val header = ChapterPracticeListHeaderView.inflate(listView)

            headerPresenter = ChapterPracticeListHeaderPresenter(header)
            headerPresenter?.bind(null)

            listView.addHeaderView(header)
        }
    }

    override fun onResume() {
        super.onResume()
        headerPresenter?.onResume()
    }
}
