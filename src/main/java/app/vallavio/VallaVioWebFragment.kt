/*
 * Shows an article web page for a VallaVioTopicModel, with a promotional card and a guide overlay.
 * onInflated restores the model from saved state and then from arguments, and finishes the
 * activity when the model or its actionUrl is missing. It also loads the stored guide flag and
 * count. onViewCreated binds the views and starts WechatTopicLoader, whose first result fills the
 * card. When a page starts loading and shouldShowPopup agrees, the guide stub is inflated once.
 * The guide is revealed after the reader scrolls halfway, and the share button stays disabled
 * until the guide button is tapped.
 */
package app.vallavio

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.TextView
import apitask.ActivityApiTask
import apitask.TaskRunner
import app.history.SearchHistory
import api.VallaVioApi
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import navigation.UrlRouter
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.core.webview.HtmlWebViewFragment
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource
import cn.callalin.android.share.refactor.ShareManager
import com.zenranix.elrozo.android.main.official_wechat.mvp.model.VallaVioTopicModel
import com.zenranix.elrozo.android.main.official_wechat.mvp.model.WebVallaVioModel
import jiakaokeyi.app.good.R
import stat.StatLogger

class VallaVioWebFragment : HtmlWebViewFragment(), View.OnClickListener {
    var desc: TextView? = null
    var tips: TextView? = null
    var browserOptionButton: View? = null
    var browserBackButton: View? = null
    var menu: View? = null

    /**
     * Supplies the share title, URL and image, and the popup rules, through showPopCount and
     * gteOperation.
     */
    var topicModel: VallaVioTopicModel? = null

    /**
     * popShown starts from SearchHistory and becomes true after a guide tap, which blocks any
     * later popup in this fragment. showCount is the stored number compared against showPopCount.
     */
    var popShown = false
    var showCount = 0

    var guideView: View? = null
    var guideButton: View? = null
    var img: CallalinImageView? = null
    var topTitle: TextView? = null
    var title: TextView? = null
    /**
     * Set to null after the first inflate, so the overlay is inflated at most once per view.
     */
    var viewStub: ViewStub? = null

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        if (savedInstanceState != null) {
            // Saved state is read first, but whenever arguments exist they overwrite it, even when
            // they hold no model.
            topicModel = savedInstanceState.getSerializable(MODEL_KEY) as VallaVioTopicModel?
        }

        val args = arguments
        if (args != null) {
            topicModel = args.getSerializable(MODEL_KEY) as VallaVioTopicModel?
        }

        // Without a model and its actionUrl, the host activity is closed.
        if (topicModel != null && topicModel?.actionUrl != null) {
            topTitle?.text = topicModel?.title
            popShown = SearchHistory.isVallaVioShown()
            showCount = SearchHistory.getVallaVioTopics()
        } else {
            activity?.finish()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_official_wechat
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        menu = view.findViewById(R.id.web_view_rl)
        img = view.findViewById(R.id.web_view_img)

        title = view.findViewById(R.id.web_view_title)
        desc = view.findViewById(R.id.web_view_desc)
        tips = view.findViewById(R.id.web_view_tips)
        topTitle = view.findViewById(R.id.web_view_top_title)
        browserBackButton = view.findViewById(R.id.web_view_btn_browser_back)
        browserOptionButton = view.findViewById(R.id.web_view_btn_browser_option)
        viewStub = view.findViewById(R.id.web_view_guide)

        browserBackButton?.setOnClickListener(this)
        browserOptionButton?.setOnClickListener(this)
        // On success with a non-empty list, the loader calls bindContent.
        TaskRunner.execute(WechatTopicLoader(this))
    }

    override fun onClick(v: View?) {
        if (v == browserBackButton) {
            activity?.finish()
        } else if (v == browserOptionButton) {
            share()
        } else if (v == guideButton) {
            StatLogger.logEvent("文章详情弹窗-点击关注按钮")
            SearchHistory.markVallaVioShown()
            popShown = true
            browserOptionButton?.isEnabled = true
            UrlRouter.open(context, context?.getString(R.string.official_wechat_click_url))
            Handler().postDelayed({ guideView?.visibility = View.GONE }, 2000)
        } else if (v == guideView) {
        }
    }

    fun share() {
        // Null model fields are passed to the share parameters as null, and the content text is
        // fixed.
        val params = ShareManager.Params()
        params.setShareTitle(topicModel?.title)
        params.setShareUrl(topicModel?.actionUrl)
        params.setShareContent("值得看一看")
        params.setShareResource(ShareImageResource.fromUrl(topicModel?.imageUrl))
        ShareManager.getInstance().share(params)
    }

    fun bindContent(list: List<WebVallaVioModel>) {
        menu?.visibility = View.VISIBLE
        // Only the first entry is shown. The caller ensures the list is not empty.
        val model = list[0]
        img?.loadImage(model.iconUrl, -1)
        title?.text = model.title
        desc?.text = model.description
        tips?.text = model.buttonText
        menu?.setOnClickListener(ArticleLinkClickListener(model))
    }

    override fun onPageStarted(webView: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(webView, url, favicon)
        // Runs on every page start, so each qualifying start adds its own scroll listener. Each
        // listener removes itself after firing once.
        if (shouldShowPopup()) {
            try {
                if (viewStub != null) {
                    guideView = viewStub?.inflate()
                    guideButton = guideView?.findViewById(R.id.wx_guide_button)
                    guideView?.setOnClickListener(this)
                    guideButton?.setOnClickListener(this)
                    // Cleared only after a successful inflate. If inflate throws, the error is
                    // logged and the next page start tries again.
                    viewStub = null
                }
            } catch (e: Exception) {
                LogUtils.error("OfficialWechatH5Fragment", e.toString())
            }

            webView.viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
                override fun onScrollChanged() {
                    // Reveal the guide once the reader has scrolled past half of the page
                    if (webView.height + webView.scrollY >= webView.contentHeight * webView.scale / 2) {
                        StatLogger.logEvent("文章详情弹窗-展示次数")
                        guideView?.visibility = View.VISIBLE
                        // Sharing stays off until a guide tap turns it back on.
                        browserOptionButton?.isEnabled = false
                        webView.viewTreeObserver.removeOnScrollChangedListener(this)
                    }
                }
            })
        }
    }


    // The guide shows when the stored count matches the topic's pop count, or reaches it when gteOperation is set
    private fun shouldShowPopup(): Boolean {
        // Example: with showPopCount 3, a showCount of 3 shows the guide in either mode, while a
        // showCount of 5 shows it only with gteOperation. A null model, a showPopCount of 0 or
        // less, or popShown means it never shows.
        var shouldShow = (topicModel?.showPopCount ?: -1) > 0 && !popShown
        if (shouldShow) {
            shouldShow = if (topicModel?.gteOperation == true) {
                showCount >= (topicModel?.showPopCount ?: -1)
            } else {
                showCount == (topicModel?.showPopCount ?: -1)
            }
        }
        return shouldShow
    }


    /**
     * request fetches the list through VallaVioApi, and onApiSuccess binds it only when it is
     * non-empty.
     */
    class WechatTopicLoader(activity: VallaVioWebFragment) : ActivityApiTask<VallaVioWebFragment, List<WebVallaVioModel>>(activity) {

        override fun onApiSuccess(data: List<WebVallaVioModel>?) {
            if (CollectionUtils.isNotEmpty(data)) {
                get().bindContent(data!!)
            }
        }

        override fun request(): List<WebVallaVioModel>? {
            return VallaVioApi().fetchWebOfficialWechats()
        }
    }

    private class ArticleLinkClickListener(private val model: WebVallaVioModel) : View.OnClickListener {

        /**
         * Shows the URL's tips query value as a toast when present, then routes to the full URL
         * and logs the click. A null actionUrl does nothing.
         */
        override fun onClick(v: View) {
            val url = model.actionUrl
            if (url != null) {
                val uri = Uri.parse(url)
                val tips = uri.getQueryParameter("tips")
                if (tips != null) {
                    UiThreadUtils.toast(tips)
                }
                UrlRouter.navigate(url)
                StatLogger.logEvent("公众号文章详情-点击按钮")
            }

        }
    }

    override fun getStatName(): String {
        return "微信公众号网页引导页"
    }

    companion object {

        /**
         * The same key is used for arguments and for saved state.
         */
        private var MODEL_KEY = "__wechat__model__"

        fun getModelKey(): String {
            return MODEL_KEY
        }


        /**
         * Throws IllegalArgumentException when extra is null or its originUrl is empty. The model
         * may be null, and in that case onInflated finishes the activity.
         */
        fun newInstance(extra: HtmlExtra?, model: VallaVioTopicModel?): VallaVioWebFragment {
            if (extra == null || StringUtils.isEmpty(extra.originUrl)) {
                throw IllegalArgumentException("htmlExtra and htmlExtra's originUrl must be not null.")
            }
            val fragment = VallaVioWebFragment()
            val bundle = Bundle()
            bundle.putSerializable("__core__extra_html__", extra)
            bundle.putSerializable(MODEL_KEY, model)
            fragment.arguments = bundle
            return fragment
        }


        /**
         * Builds a bundle that holds only the model under MODEL_KEY, without the HtmlExtra that
         * newInstance adds.
         */
        fun createArguments(model: VallaVioTopicModel): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(MODEL_KEY, model)
            return bundle
        }
    }


}
