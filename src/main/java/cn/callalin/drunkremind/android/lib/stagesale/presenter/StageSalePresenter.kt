/*
 * Loads a paged list of installment-sale cars through StageSaleService2 and reports the results to
 * a StageSaleView. A first-page load resets the inherited paging state and sends a null cursor.
 * Later loads send the inherited cursor and keep that state, so loadFirstPage should come before
 * loadMorePages. Each request is registered through addDisposable, and success, network error and
 * other errors go to separate view callbacks.
 */
package cn.callalin.drunkremind.android.lib.stagesale.presenter

import cn.callalin.drunkremind.android.lib.base.ApiCallback
import cn.callalin.drunkremind.android.lib.base.PagingResponse
import cn.callalin.drunkremind.android.lib.base.mvp.BasePagingPresenter
import cn.callalin.drunkremind.android.model.CarInfo
import contract.StageSaleView
import remote.StageSaleService2

/***
 * 分期车源列表的分页加载
 */
class StageSalePresenter(private val service: StageSaleService2?) : BasePagingPresenter<StageSaleView>() {
    fun loadFirstPage(brandId: Long, seriesId: Long, pageNum: Int, pageSize: Int, sortType: Int,
                                      keyword: String?) {
        resetPageInfo()
        // With a null service nothing is requested, and the view gets no callback at all.
        if (service != null) {
            // The null last argument marks a fresh first page, while pageNum is still passed
            // through.
            addDisposable(service.fetchCarList(brandId, seriesId, pageNum, pageSize, sortType, keyword, null)
                .subscribeWith(object : ApiCallback<PagingResponse<CarInfo>>() {
                override fun onSuccess(rsp: PagingResponse<CarInfo>) {
                    // Paging info is updated before hasMore is read, so the view sees the state
                    // after this response.
                    updatePageInfo(rsp)
                    //请求成功
                    getView().onGetData(rsp.itemList)
                    getView().hasMorePage(hasMore)
                }

                override fun onNetError(message: String?) {
                    //网络错误
                    getView().onGetDataNetError(message)
                }

                override fun onError(errorCode: Int, message: String?) {
                    //请求失败
                    getView().onGetDataError(errorCode, message)
                }
            }))
        }
    }

    fun loadMorePages(brandId: Long, seriesId: Long, pageNum: Int, pageSize: Int, sortType: Int,
                                      keyword: String?) {
        if (service != null) {
            // Sends the cursor left by the last updatePageInfo call, with no reset, so paging
            // state carries over between pages.
            addDisposable(service.fetchCarList(brandId, seriesId, pageNum, pageSize, sortType, keyword, cursor)
                .subscribeWith(object : ApiCallback<PagingResponse<CarInfo>>() {
                override fun onSuccess(rsp: PagingResponse<CarInfo>) {
                    updatePageInfo(rsp)
                    //请求成功
                    getView().onGetMoreData(rsp.itemList)
                    getView().hasMorePage(hasMore)
                }

                override fun onNetError(message: String?) {
                    //网络错误
                    getView().onGetMoreDataNetError(message)
                }

                override fun onError(errorCode: Int, message: String?) {
                    //请求失败
                    getView().onGetMoreDataError(errorCode, message)
                }
            }))
        }
    }

}
