/*
 * Lets the user pick county and car-type filters and returns the picks to the calling screen.
 * onInflated reads earlier selections from the arguments. It then requests the filter options for
 * the current city code and builds a tag list per group, pre-marking tags whose text matches an
 * earlier pick. The confirm button gathers the selected tags, puts them on the activity's intent
 * as extras and sets RESULT_OK. It then navigates back. Both TagsView fields are set only in
 * onInflated, so clearTags depends on that having run first.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView

import app.api.ApiManager as HttpMethods
import app.location.CityLocationManager as LocationManager

import cn.callalin.android.mars.student.refactor.common.utils.requestForFragment
import cn.callalin.android.mars.student.refactor.common.view.TagsView

import jiakaokeyi.app.good.R

import ui.list.BaseFragment3

class CourseFilterFragment : BaseFragment3() {
    /**
     * Assigned in onInflated; calling clearTags earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tagsCounty: TagsView
    private lateinit var tagsCarType: TagsView
    /**
     * Earlier picks are used only to pre-mark new tags by matching text, never as live items.
     */
    private var selectedCounty: List<TagsView.TagsViewItemModel>? = null
    private var selectedCarType: List<TagsView.TagsViewItemModel>? = null
    private lateinit var tvSure: TextView

    override fun getLayoutResId(): Int = R.layout.fragment_choose_course_filter

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        // These are non-null casts, so the fragment view must already exist when this runs.
        tagsCounty = view?.findViewById<View>(R.id.tags_county) as TagsView
        tagsCarType = view?.findViewById<View>(R.id.tags_car_type) as TagsView
        tvSure = view?.findViewById<View>(R.id.tv_sure) as TextView
        val arguments = arguments
        if (arguments != null) {
            // These are the same keys the confirm button writes, so a returned result can be
            // passed back in to restore the selection.
            selectedCounty = arguments.getSerializable("selectCounty") as List<TagsView.TagsViewItemModel>
            selectedCarType = arguments.getSerializable("selectCarType") as List<TagsView.TagsViewItemModel>
        }
        requestForFragment(
            {
                HttpMethods.getInstance().service
                    .getSearchFilter(LocationManager.getInstance().getCityCode())
            },
            { searchModel ->
                if (searchModel != null) {
                    val countyList = searchModel.countyList
                    val teachTypeList = searchModel.teachTypeList
                    // A null or empty list leaves this TagsView unchanged rather than clearing it.
                    if (countyList != null && countyList.isNotEmpty()) {
                        val list = mutableListOf<TagsView.TagsViewItemModel>()
                        for (area in countyList) {
                            // Counties are labelled by cityName, and the whole area object is kept
                            // in tag for later use.
                            val model = TagsView.TagsViewItemModel(area.cityName)
                            model.tag = area
                            // Matching is by text: if an earlier pick's text equals this new
                            // item's text, the fresh item is marked selected even though it is a
                            // different object.
                            markSelected(model, selectedCounty)
                            list.add(model)
                        }
                        tagsCounty.setTagList(list)
                    }


                    if (teachTypeList != null && teachTypeList.isNotEmpty()) {
                        val list = mutableListOf<TagsView.TagsViewItemModel>()
                        for (teachType in teachTypeList) {
                            // Each teach type string serves as both the label and the tag.
                            val model = TagsView.TagsViewItemModel(teachType)
                            model.tag = teachType
                            markSelected(model, selectedCarType)
                            list.add(model)
                        }
                        tagsCarType.setTagList(list)
                    }
                }
            })

        tvSure.setOnClickListener {
            val selectCounty = collectSelected(tagsCounty)
            val selectCarType = collectSelected(tagsCarType)

            val activity = activity
            if (activity != null) {
                val intent = activity.intent
                if (intent != null) {
                    if (selectCounty != null) {
                        val tmp = selectCounty.filter { it.isSelected }

                        // ArrayList is used because putExtra needs a Serializable. If a view has
                        // no tags, no extra is written, and any earlier value under that key stays
                        // on the intent.
                        intent.putExtra("selectCounty", ArrayList(tmp))
                    }
                    if (selectCarType != null) {
                        val tmp = selectCarType.filter { it.isSelected }

                        intent.putExtra("selectCarType", ArrayList(tmp))
                    }
                }
                // The result is the activity's own launch intent with these extras added, so its
                // other launch extras are returned too.
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Only ever sets isSelected to true and never clears it, so an item that is already selected
     * stays selected.
     */
    private fun markSelected(model: TagsView.TagsViewItemModel, selectList: List<TagsView.TagsViewItemModel>?) {
        if (selectList == null) {
            return
        }
        for (selected in selectList) {
            if (selected.text == model.text) {
                model.isSelected = true
            }
        }
    }

    // Returns the selected tags, or null when the view has no tags at all
    private fun collectSelected(tagsView: TagsView): List<TagsView.TagsViewItemModel>? {
        // If tags exist but none is selected, the result is an empty list, not null.
        val tmp = tagsView.tagsViewItemModels
        var selected: List<TagsView.TagsViewItemModel>? = null
        if (tmp != null && tmp.isNotEmpty()) {
            selected = tmp.filter { it.isSelected }
        }
        return selected
    }

    /**
     * Clears only the views; selectedCounty and selectedCarType keep their values.
     */
    fun clearTags() {
        tagsCounty.clear()
        tagsCarType.clear()
    }
}
