/*
 * Runs a search for coaches by name within one driving school. bind wires the cancel button, the
 * keyboard search action, the text watcher and the delete icon so that each edit or search key
 * calls performSearch. performSearch resets the panel through clearSearch when the box is empty;
 * otherwise it builds a request with buildListRequest and hands it to ApiRequestRunner, whose
 * callback shows the coaches that come back. clearSearch hides or empties the search panel, the
 * adapter and the no-data label, and showCoaches reveals or fills them. Use the secondary
 * constructor, because it is the only place the lateinit fields are assigned.
 */
package coach.detail

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import app.util.MediaUtils
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper
import cn.callalin.android.mars.student.refactor.business.apply.model.ListCoachModel
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.coach.adapter.SchoolCoachSearchAdapter
import cn.callalin.android.mars.student.refactor.business.coach.view.SchoolCoachSearchView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView
import request.ApiRequestRunner
import request.RequestCallback

/**
 * 描述：精准搜索presenter
 */
class CoachSearchPresenter(view: SchoolCoachSearchView) : BasePresenter<SchoolCoachSearchView, BaseListModel>(view) {
    lateinit var  flSearchView: FrameLayout
    lateinit var listView: PullToRefreshListView
    var schoolId: Long = 0
    lateinit var  adapter:SchoolCoachSearchAdapter

    /**
     * Pull-to-refresh is disabled, so the list changes only through performSearch and clearSearch.
     */
    constructor(view: SchoolCoachSearchView, listView: PullToRefreshListView, flSearchView: FrameLayout, schoolId: Long) : this(view) {
        this.listView = listView
        this.flSearchView=flSearchView
        this.schoolId=schoolId
        adapter = SchoolCoachSearchAdapter()
        listView.setAdapter(adapter)
        listView.setMode(PullToRefreshBase.Mode.DISABLED)
    }


    /**
     * 返回按钮，清空编辑框内容,不显示 精准搜索layout
     * 编辑框为空,删除按钮隐藏
     * 监听编辑框内容,如果改变了则实时显示列表
     *
     * @param model
     */
    override fun bind(model: BaseListModel?) {

        view.tvCancel.setOnClickListener { clearSearch() }

        // Returns true only for the search action so that event counts as handled; other actions
        // return false and fall through.
        view.edtSearchQ.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch()
                MediaUtils.toggleSoftInput(CallalinConfig.getCurrentActivity())
                return@setOnEditorActionListener true
            }
            false
        }

        view.edtSearchQ.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Searches on every text change, so typing sends one request per keystroke; the delete
            // icon shows only while the box holds text.
            override fun afterTextChanged(s: Editable?) {
                var sb: String = s.toString()
                performSearch()
                view.ivDelete.visibility =
                    if (StringUtils.isNotEmpty(sb)) View.VISIBLE else View.GONE
            }
        })

        view.ivDelete.setOnClickListener { clearSearch() }

    }

    private fun clearSearch() {
        flSearchView.visibility = View.GONE
        val keyWord:String = view.edtSearchQ.text.toString()
        // Stops recursion: setText("") fires afterTextChanged, which calls performSearch, which
        // calls clearSearch again; on that second pass the box is already empty, so setText is
        // skipped and the chain ends.
        if (StringUtils.isNotEmpty(keyWord)) {
            view.edtSearchQ.setText("")
        }
        // data may be null, so it is cleared only when present.
        adapter.data?.clear()
        adapter.notifyDataSetChanged()
        view.tvNoData.visibility = View.GONE
    }

    /**
     * 根据名字查询教练
     */
    fun performSearch() {
        val keyWord:String = view.edtSearchQ.text.toString()
        if (StringUtils.isEmpty(keyWord)) { //取消精准搜索
            clearSearch()
            return
        }

        // request() runs the HTTP search and onSuccess receives its result; the keyWord captured
        // above is checked again there.
        ApiRequestRunner.execute(object : RequestCallback<Any?>() {
            override fun onSuccess(result: Any?) {
                showCoaches(result as ListCoachModel?)
            }

            override fun request(): Any {
                return requestCoaches()
            }

            /**
             * 根据关键字搜索教练
             *
             */
            fun requestCoaches(): ListCoachModel {
                val requestModel = buildListRequest(keyWord)
                return ApplyHttpHelper.searchCoaches(requestModel)
            }

            fun showCoaches(result: ListCoachModel?) {
                // Drops stale replies, e.g. a reply for "Wa" that arrives after the user has typed
                // "Wang" no longer matches the box and is ignored.
                if (result == null || keyWord != view.edtSearchQ.text.toString()) {
                    return
                }
                flSearchView.visibility = View.VISIBLE
                if (CollectionUtils.isNotEmpty(result.getItemList())) {
                    view.tvNoData.visibility = View.GONE
                    //记录搜索关键字
                    for (coachItemModel in result.getItemList()) {
                        // Each returned item is stamped with the keyword that produced it.
                        coachItemModel.setKeyWord(keyWord)
                    }
                }else{//没有找到
                    view.tvNoData.visibility = View.VISIBLE
                }
                // An empty list still replaces the adapter data, so earlier rows are cleared.
                adapter.setData(result.itemList)
            }
        })

    }

    /**
     * Fills the search request with the default sort, all course types, the typed name and this
     * presenter's schoolId.
     */
    private fun buildListRequest(keyWord: String): ApplyHttpHelper.ListRequestModel {
        val requestModel = ApplyHttpHelper.ListRequestModel()
        requestModel.setSortType(SelectModel.Favor.DEFAULT.getValue()) //排序类型
        requestModel.setCourseType(SelectModel.Type.ALL.getValue()) //C1,C2类型
        requestModel.setTaldaTorType(null) //是否配练,不配练
        requestModel.setName(keyWord) //教练姓名
        requestModel.setEvtetecId(schoolId) //驾校ID
        requestModel.setCityCode(null)
        requestModel.setMarketActivityCode(-1)
        return requestModel
    }

}
