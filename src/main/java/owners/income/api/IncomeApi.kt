/*
 * Wraps the income endpoints of the backend: reading the balance, submitting a withdrawal amount,
 * and reading paged withdrawal and allowance records. Each method builds its request and passes it
 * to the inherited BaseApi HTTP helpers, which may throw the declared exceptions. The two paged
 * methods share a cursor protocol. They read the current cursor from the caller's PageModel. They
 * write the server's next cursor back into it only when a list arrives, so callers must pass the
 * same PageModel from page to page.
 */
package owners.income.api

import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.saturn.owners.income.model.AllowanceRecordModel
import cn.callalin.android.saturn.owners.income.model.BalanceModel
import cn.callalin.android.saturn.owners.income.model.WithdrawRecordModel
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import saturn.api.BaseApi
import http.NameValuePair
import paging.PageCursorRequest

class IncomeApi : BaseApi() {

    // 查询余额
    @Throws(ApiException::class, HttpException::class, InternalException::class)
    fun queryBalance(): BalanceModel? {
        val apiResponse = httpGet("/api/open/withdraw/query-balance.htm")
        // getData maps the response body onto BalanceModel, and the declared return type lets the
        // result be null.
        return apiResponse.getData(BalanceModel::class.java)
    }

    // 申请提现
    @Throws(ApiException::class, HttpException::class, InternalException::class)
    fun applyForWithdraw(money: String): ApiResponse {
        val nameValuePairList = mutableListOf<NameValuePair>()
        // The amount is sent as the exact string the caller passed, with no parsing or range check
        // here.
        nameValuePairList.add(NameValuePair("money", money))
        return httpPost("/api/open/withdraw/apply-for.htm", nameValuePairList)
    }

    // 获取提现记录
    @Throws(ApiException::class, HttpException::class, InternalException::class)
    fun fetchWithdrawLogs(pageModel: PageModel): List<WithdrawRecordModel> {
        val cursorRequest = PageCursorRequest()
        cursorRequest.cursor = pageModel.cursor
        val response = httpGetFetchMoreResponse(StringBuilder("/api/open/withdraw/logs.htm"), cursorRequest, WithdrawRecordModel::class.java)
        // When the list is null, nextPageCursor keeps its previous value, so the next call does
        // not advance the cursor.
        if (response.list != null) {
            pageModel.nextPageCursor = response.cursor
        }

        return response.list
    }

    // 获取补贴记录
    @Throws(ApiException::class, HttpException::class, InternalException::class)
    fun fetchAllowanceRecords(pageModel: PageModel): List<AllowanceRecordModel> {
        val cursorRequest = PageCursorRequest()
        cursorRequest.cursor = pageModel.cursor
        val response = httpGetFetchMoreResponse(
                StringBuilder("/api/open/income/get-user-allowance-record.htm"),
                cursorRequest,
                AllowanceRecordModel::class.java)
        // This uses the same cursor rule as fetchWithdrawLogs: the next cursor is stored only when
        // a list came back.
        if (response.list != null) {
            pageModel.nextPageCursor = response.cursor
        }

        return response.list
    }

}
