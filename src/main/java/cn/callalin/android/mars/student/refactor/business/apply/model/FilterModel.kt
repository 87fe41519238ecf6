/*
 * Holds the filter choices for the school search and turns each group into a JSON array string of
 * the selected items' codes, which the list request sends. Teach types arrive as plain strings and
 * are wrapped into TeachTypeModel objects on first use. These are cached, so their selection flags
 * persist between calls. A null or empty group gives a null string, and the request then leaves
 * that field unset.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model

import cn.callalin.android.ui.framework.mvp.BaseModel

import com.alibaba.fastjson.JSON

class FilterModel : BaseModel {

    var labelList: MutableList<LabelModel>? = null
    var courseClassList: MutableList<CourseClassListModel>? = null
    var countyList: MutableList<CountyListModel>? = null
    var teachTypeList: List<String>? = null//类型列表
    private var teachTypeModels: List<TeachTypeModel>? = null//从teachTypeList转化为的类型列表
    var marketTypeList: MutableList<PreferentialActivityModel>? = null

    /**
     * Once the cache is built, later changes to teachTypeList are not reflected. While
     * teachTypeList is null, this returns null and tries again on the next call.
     */
    fun getTeachTypeModelList(): List<TeachTypeModel>? {
        if (teachTypeModels == null && teachTypeList != null) {
            val list = ArrayList<TeachTypeModel>()
            for (teachType in teachTypeList.orEmpty()) {
                val teachTypeModel = TeachTypeModel()
                teachTypeModel.teachType = teachType
                list.add(teachTypeModel)
            }
            teachTypeModels = list
        }

        return teachTypeModels
    }

    val preferentialActivityString: String?
        get() = getListString(marketTypeList)

    val teachTypeListString: String?
        get() = getListString(getTeachTypeModelList())

    val countyListString: String?
        get() = getListString(countyList)

    val courseListString: String?
        get() = getListString(courseClassList)

    val labelListString: String?
        get() = getListString(labelList)

    /**
     * Example: items with codes 1, 2 and 3 where 1 and 3 are selected give ["1","3"]. If none are
     * selected, the result is "[]", not null.
     */
    private fun getListString(list: List<BaseFilterModel>?): String? {
        if (list == null || list.isEmpty()) return null

        // 只取选中项的 code
        val list1 = list.asSequence().filter {
            it.isSelect
        }.map {
            it.filterCode
        }.toList()

        return JSON.toJSONString(list1)
    }
 
    class CourseClassListModel : BaseFilterModel() {

        var code: Int = 0
        var name: String? = null

        override val value: String?
            get() = this.name

        override val type: Int
            get() = BaseFilterModel.COURSE

        /**
         * The Int code is sent as a string, so 5 becomes "5" in the JSON array.
         */
        override val filterCode: String?
            get() = this.code.toString()

    }

    class CountyListModel : BaseFilterModel() {

        var cityCode: String? = null
        var cityName: String? = null
        var count: Int = 0

        override val value: String?
            get() = this.cityName

        override val type: Int
            get() = BaseFilterModel.AREA

        /**
         * cityCode may be null, so a selected county without a code still adds an entry to the
         * array.
         */
        override val filterCode: String?
            get() = this.cityCode
    }

    class TeachTypeModel : BaseFilterModel() {

        var teachType: String? = null

        override val value: String?
            get() = this.teachType

        override val type: Int
            get() = BaseFilterModel.TYPE

        override val filterCode: String?
            get() = this.teachType

    }
}
