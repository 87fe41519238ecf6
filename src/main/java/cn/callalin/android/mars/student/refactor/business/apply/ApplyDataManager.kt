package cn.callalin.android.mars.student.refactor.business.apply

import app.api.ApiManager
import app.location.CityLocationManager
import apply.select.SelectModelUtils
import cn.callalin.android.mars.core.refactor.common.model.LocationModel
import cn.callalin.android.mars.student.refactor.business.apply.model.FilterModel
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel

/**
 * The school list's shared filter state: the current selection, the city's filter options, and
 * the listeners told when they change.
 */
object ApplyDataManager {
    var selectModel: SelectModel = createSelectModel()
        private set

    /** The filter options loaded for the current city, with the user's picks on them. */
    @get:JvmName("getCachedFilterModel")
    var filterModel: FilterModel? = null
        private set
    private var filterCityCode: String? = null

    private var favorListener: ApplyFavorListener? = null
    private val syncListeners = ArrayList<ApplyFavorListener>()
    private val selectListeners = ArrayList<ApplyFavorListener>()

    private fun createSelectModel(): SelectModel {
        val model = SelectModelUtils.createHomePageSelect()
        model.areaCode = CityLocationManager.getInstance().cityCode
        model.areaName = CityLocationManager.getInstance().cityName
        return model
    }

    fun register(listener: ApplyFavorListener) {
        favorListener = listener
    }

    fun unregister() {
        favorListener = null
        syncListeners.clear()
        selectListeners.clear()
    }

    fun addFavorListener(listener: ApplyFavorListener) {
        syncListeners.add(listener)
    }

    fun addListener(listener: ApplyFavorListener) {
        selectListeners.add(listener)
    }

    fun setFavor(favor: SelectModel.Favor) {
        selectModel.favor = favor
        favorListener?.onFavorSelected(selectModel)
        for (listener in syncListeners) {
            listener.syncFavor(selectModel)
        }
    }

    fun setLocation(location: LocationModel) {
        selectModel.areaCode = location.cityCode
        selectModel.areaName = location.cityName
    }

    fun notifyDataSetChanged() {
        for (listener in selectListeners) {
            listener.onSelectChanged(selectModel)
        }
        favorListener?.onFavorSelected(selectModel)
    }

    /** Back to the home page's default selection; the filter options are loaded again. */
    fun reset() {
        selectModel = createSelectModel()
        filterModel = null
        filterCityCode = null
    }

    /**
     * The current city's filter options, loaded from the server the first time (blocking: call it
     * off the main thread).
     */
    @Synchronized
    fun getFilterModel(): FilterModel? {
        val cityCode = selectModel.areaCode
        if (filterModel == null || filterCityCode != cityCode) {
            filterModel = ApiManager.getInstance().service.getSearchFilter(cityCode)
            filterCityCode = cityCode
        }
        return filterModel
    }
}
