/*
 * Shows the skill list from SkillRepository with one extra ad row at the end, using a nested
 * adapter that picks a view and a presenter for each row type. onInflated sets up the
 * RecyclerView, appends an entry whose lambda returns 1, and hands the list to the adapter.
 * getItemViewType reads each item's getItemType, and createView and createPresenter both map type
 * 1 to the ad classes and every other type to the regular skill classes.
 */
package com.zenranix.elrozo.android.skill.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.skill.model.BaseAnswerSkillModel
import com.zenranix.elrozo.android.skill.view.AnswerSkillAdView
import com.zenranix.elrozo.android.skill.view.AnswerSkillView

import app.brisavan.presenter.AdSkillPresenter
import app.brisavan.presenter.AnswerSkillPresenter

import repository.SkillRepository

import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import recycler.BaseRecyclerAdapter
import ui.list.BaseFragment3

class AnswerSkillFragment : BaseFragment3() {

    override fun getLayoutResId(): Int = R.layout.fragment_answer_skill

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        val listView = findViewById<RecyclerView>(R.id.list_view)
        listView.layoutManager = LinearLayoutManager(context)
        val adapter = AnswerSkillAdapter()
        listView.adapter = adapter

        // The cast requires skillList to be an ArrayList at runtime; otherwise it throws
        // ClassCastException.
        val data = SkillRepository.skillList as ArrayList<BaseAnswerSkillModel>
        // ad item appended at the end of the list
        data.add(BaseAnswerSkillModel { 1 })

        adapter.setData(data)
    }

    override fun getStatName(): String {
        return "答题技巧页"
    }

    class AnswerSkillAdapter : BaseRecyclerAdapter<BaseAnswerSkillModel>() {
        override fun createView(parent: ViewGroup, viewType: Int): MvpView =
                if (1 == viewType)
                    AnswerSkillAdView.inflate(parent)
                else
                    AnswerSkillView.inflate(parent)

        /**
         * Each cast relies on createView having built the matching view for the same viewType, so
         * the two type checks must stay in step.
         */
        override fun createPresenter(view: MvpView?, viewType: Int): MvpPresenter<*, *> =
                if (1 == viewType)
                    AdSkillPresenter(view as AnswerSkillAdView)
                else
                    AnswerSkillPresenter(view as AnswerSkillView)

        override fun getItemViewType(position: Int): Int {
            return getItem(position).getItemType()
        }
    }
}
