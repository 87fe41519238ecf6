/*
 * View contract with paired calls to show and hide loading.
 */
package inquiry

interface InquiryLoadingView {

    /**
     * 显示加载中
     */
    fun showLoading()

    /**
     * 隐藏加载中
     */
    fun hideLoading()

}
