/*
 * Shows one school's brand story as a list under a header that holds the school's name, address,
 * badge, logo and intro. onInflated takes the school detail from the arguments and fills the
 * header. The data source reads that same field, so it returns nothing until the field is set.
 * When a story exists, a fetch returns its items plus one trailing item of type 1. It returns null
 * when the detail or the story is missing.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.os.Bundle
import android.view.View
import app.school.adapter.SchoolStoryAdapter
import ui.list.AsyncRecyclerFragment
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolStoryActivity
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.business.school.model.StoryItemModel
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolStoryHeaderView
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import jiakaokeyi.app.good.R
import org.jetbrains.anko.backgroundResource
import recycler.BaseRecyclerAdapter

/**
* 品牌故事tab
*/
class SchoolStoryFragment : AsyncRecyclerFragment<StoryItemModel>() {
    /**
     * Set in onInflated and added as the recycler's header, so it sits above every story item.
     */
    lateinit var headerView: SchoolStoryHeaderView
    var evtetecDetail: EvteTecDetail? = null


    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // Paints the content view white.
        findViewById<View>(R.id.content_view).backgroundResource = R.color.mars__white

        // Both gestures are turned off, so the user cannot refresh the list or load more of it.
        recyclerView.setPullRefreshEnabled(false)
        recyclerView.setLoadingMoreEnabled(false)
        // If arguments exist, they must hold a EvteTecDetail under this key. A missing or null
        // value fails the non-null cast. Without arguments the detail stays null.
        arguments?.run { evtetecDetail = getSerializable(SchoolStoryActivity.EXTRA_MODEL_KEY) as EvteTecDetail }
        headerView = SchoolStoryHeaderView.inflate(recyclerView)
        recyclerView.addHeaderView(headerView)
        if (evtetecDetail != null) {
            headerView.tvSchoolName.text = evtetecDetail!!.name
            headerView.tvAddress.text = evtetecDetail!!.address
            // Only a status of 1 shows the badge; any other value hides it.
            headerView.ivAuthenticate.visibility = if (evtetecDetail!!.certificationStatus == 1) View.VISIBLE else View.GONE
            headerView.logo.displayImage(evtetecDetail!!.logo, -1)

            // With no brand story, the intro keeps the visibility set by its layout.
            if (evtetecDetail!!.brandStoryDetail != null) {
                headerView.tvSchoolIntro.visibility = View.VISIBLE
                headerView.tvSchoolIntro.text = evtetecDetail!!.brandStoryDetail.comment
            }
        }
    }

    override fun getStatName(): String {
        return "品牌故事"
    }

    override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun createAdapter(): BaseRecyclerAdapter<StoryItemModel> {
        return SchoolStoryAdapter()
    }

    override fun createDataSource(): DataFetcher<StoryItemModel> {
        return object : DataFetcher<StoryItemModel>() {
            override fun fetchData(model: PageModel?): List<StoryItemModel>? {
                // Both a missing detail and a missing story give null.
                if (evtetecDetail == null || evtetecDetail?.brandStoryDetail == null) {
                    return null
                }
                // The type-1 item is appended to a copy of the detail's list, so the detail's own
                // list is left as it is and each call returns exactly one.
                if (evtetecDetail?.brandStoryDetail!!.itemList != null) {
                    val storyItemModel = StoryItemModel()
                    storyItemModel.type = 1
                    return evtetecDetail!!.brandStoryDetail.itemList!! + storyItemModel
                }
                // Reached only when itemList is null, so this returns null.
                return evtetecDetail!!.brandStoryDetail.itemList
            }
        }
    }

}
