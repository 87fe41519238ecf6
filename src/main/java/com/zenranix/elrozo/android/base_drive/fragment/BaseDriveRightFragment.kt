/*
 * Shows a BaseDriveDetailModel's detail HTML in a WebView, with a no-data mask hidden when there
 * is content and shown when the detail is empty. newArguments builds the bundle that onInflated
 * reads back by modelKey.
 */
package com.zenranix.elrozo.android.base_drive.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import cn.callalin.android.core.utils.StringUtils
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.base_drive.model.BaseDriveDetailModel
import ui.list.BaseFragment3

class BaseDriveRightFragment : BaseFragment3() {
    protected override fun getLayoutResId(): Int {
        return R.layout.fragment_base_drive_right
    }

    protected override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        val detailModel = arguments?.getSerializable(modelKey) as? BaseDriveDetailModel
        // If the model, view or WebView is missing, the mask keeps whatever visibility the layout
        // gives it.
        if (detailModel != null && view != null) {
            val webView = view.findViewById<WebView>(R.id.web_view)
            if (webView != null) {
                if (StringUtils.isNotEmpty(detailModel.detail)) {
                    val maskView: View? = view.findViewById(R.id.no_data_mask)
                    if (maskView != null) {
                        maskView.setVisibility(View.GONE)
                    }
                    // The detail string is loaded as UTF-8 HTML with null base and history URLs.
                    webView.loadDataWithBaseURL(
                        null as String?,
                        detailModel.detail,
                        "text/html",
                        "utf-8",
                        null as String?
                    )
                } else {
                    val maskView: View? = view.findViewById(R.id.no_data_mask)
                    if (maskView != null) {
                        maskView.setVisibility(View.VISIBLE)
                    }
                }
            }
        }
    }

    override fun getStatName(): String {
        return "基础驾驶-图文详解"
    }

    companion object {
        /**
         * Same value as the model key in BaseDriveLeftTabFragment.
         */
        private var modelKey = "__extra_base_drive_right_model__"

        @JvmStatic
        fun newArguments(detailModel: BaseDriveDetailModel?): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(modelKey, detailModel)
            return bundle
        }
    }
}
