/*
 * Presenter for the screen where a student rates and reviews a school, coach or other place,
 * selected by the place token of the bound ExtraCommentData. bindComment wires the rating bar,
 * text box, tag grid and send button, and fetches the tag sets whose visible one follows the
 * current rating. The image grid is backed by dataList, which setImagePaths and deleteImage change
 * while keeping one trailing add tile. A send click first asks the server whether a review is
 * allowed, then validates, builds a CommentSendPost, saves it and posts stats and jifen events.
 * The submitting flag is shared by these steps and blocks a second send while one is pending.
 */
package cn.callalin.android.mars.student.ui.mvp.presenter

import android.app.Activity
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.album.library.activity.SelectImageActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.jifen.lib.JifenManager
import cn.callalin.android.jifen.lib.data.JifenEvent
import cn.callalin.android.mars.student.manager.service.CommentSendService
import cn.callalin.android.mars.student.manager.to.CommentSendPost
import cn.callalin.android.mars.student.refactor.business.comment.model.MoreCommentModel
import cn.callalin.android.mars.student.refactor.business.comment.model.TagStat
import cn.callalin.android.mars.student.refactor.business.comment.model.TagStatListModel
import cn.callalin.android.mars.student.refactor.business.comment.view.FragmentSendCommentView
import cn.callalin.android.mars.student.refactor.common.utils.AppNavigator
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity
import cn.callalin.android.mars.student.ui.adapter.SelectImageAdapter
import cn.callalin.android.mars.student.ui.adapter.SendCommentTagAdapter
import cn.callalin.android.mars.student.ui.base.OnItemClickListener
import cn.callalin.android.mars.student.ui.fragment.SendCommentFragment
import cn.callalin.android.mars.student.ui.model.SelectImageModel
import cn.callalin.android.mars.student.ui.model.ShareCommentModel
import cn.callalin.android.mars.student.ui.select.SelectLinearLayout
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData
import cn.callalin.android.mars.uicore.view.CustomRatingBar
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.alibaba.fastjson.JSON
import advert.AdUIConfig
import dianping.DianpingRecordApi
import common.CityManager
import commentsend.EventReporter
import comment.PlaceTokens
import comment.PraiseManager
import request.ApiRequestRunner
import request.RequestCallback
import app.booking.StatLogger
import app.util.MediaUtils
import app.comment.validation.CommentRules
import java.io.Serializable
import java.util.ArrayList
import java.util.Date

/**
 * 发表评论Presenter
 *
 */
class SendCommentPresenter(
    view: FragmentSendCommentView,
    val fragment: SendCommentFragment,
    private var sendStatus: CommentRules
) : BasePresenter<FragmentSendCommentView, ExtraCommentData>(view) {

    /**
     * Set to true once all checks in sendComment pass. It goes back to false only when saving
     * throws or yields a null id; after a successful save the activity is finished, so the flag is
     * left set.
     */
    private var submitting: Boolean = false

    /**
     * Null until the tag list request succeeds, and updateTagsByScore does nothing while it is
     * null.
     */
    private var tagStats: TagStatListModel? = null
    /**
     * Filled by fillTags at send time and later copied into the share model; it stays null if the
     * tag adapter had no data.
     */
    private var selectedTags: List<TagStat>? = null

    private val imageAdapter: SelectImageAdapter
    private val tagAdapter: SendCommentTagAdapter

    /**
     * Holds the chosen images (TYPE_ITEM) followed by one TYPE_ADD tile. init adds the tile and
     * setImagePaths re-appends it after clearing, so updateImageRemind can treat a size above one
     * as at least one image.
     */
    private val dataList = ArrayList<SelectImageModel>()
    /**
     * Jifen event name posted by onCommentSent for coach reviews; schoolEventName covers schools
     * and training fields.
     */
    private val teachEventName = "dpjl"
    private val schoolEventName = "dpjx"

    /**
     * Rebuilt on every send: cleared in sendComment, then filled by recordPraise for each praise
     * row that has a selection.
     */
    private var moreComments = ArrayList<MoreCommentModel>()
    /**
     * Set from the place token in bindComment; it decides which praise rows are read, which keys
     * they get and which stats label is used.
     */
    private var isSchool = true
    /**
     * Ad position id passed to AdOptionsBuilder in loadAd.
     */
    val adId = 221

    /**
     * The image grid uses 4 columns and the tag grid 3. The image adapter is handed dataList, and
     * setImagePaths and deleteImage change that list and then call notifyDataSetChanged.
     */
    init {

        this.imageAdapter = SelectImageAdapter()
        this.tagAdapter = SendCommentTagAdapter()
        this.dataList.add(createAddImageModel())

        view.getRecyclerView().adapter = imageAdapter
        view.getRecyclerView().layoutManager = GridLayoutManager(view.getContext(), 4)
        this.imageAdapter.setData(this.dataList)

        view.getTagRecyclerView().adapter = tagAdapter
        view.getTagRecyclerView().layoutManager = GridLayoutManager(view.getContext(), 3)
    }

    override fun bind(model: ExtraCommentData?) {
        bindComment(model)
    }

    /**
     * A null model returns before anything is wired, so no listeners, no ad and no tag request.
     * Otherwise the order is ad, initial rating from sendStatus, layout by place type, listeners,
     * and last the asynchronous tag fetch.
     */
    fun bindComment(model: ExtraCommentData?) {
        if (model == null) {
            return
        }
        loadAd()
        sendStatus.applyRating(this.fragment, view.getRatingBar())
        // Any token other than SCHOOL, such as a coach, training field or sparring token, gets the
        // teacher layout.
        this.isSchool = PlaceTokens.SCHOOL == model.getPlaceToken()
        if (this.isSchool) {
            bindSchoolView(model)
        } else {
            bindTeacherView(model)
        }

        // Each rating change swaps the whole tag list in the adapter. Selection flags live on the
        // TagStat objects, and fillTags reads only the list currently shown, so tags chosen under
        // another rating are not sent.
        view.getRatingBar().setOnRatingChangeListener(object : CustomRatingBar.OnRatingChangeListener {
            override fun onRatingChanged(rating: Int) {
                updateTagsByScore(rating)
            }
        })

        view.getEdtContent().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    val length = editable.toString().length
                    // Only shows the count, for example 12 characters gives "12/300". The limit is
                    // not enforced here; length rules go through sendStatus.isCommentValid.
                    view.getTvRemind().setText(length.toString() + "/300")
                }
            }
        })
        // Stats are logged on every tap, even when the server later refuses or validation fails.
        view.getTvSend().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                trackPublishEvent(model)
                checkCommented(model)
            }
        })
        // The selection is toggled only for a tag that belongs to the list currently held by the
        // adapter.
        tagAdapter.setOnItemClickListener(object : OnItemClickListener<TagStat> {
            override fun onItemClick(tagStat: TagStat) {
                val list = tagAdapter.getData()
                if (!CollectionUtils.isEmpty(list)) {
                    if (list.contains(tagStat)) {
                        tagStat.setSelected(!tagStat.isSelected())
                        tagAdapter.notifyDataSetChanged()
                    }
                }
            }
        })

        // Fetches all five score tag sets for this place token in one request.
        ApiRequestRunner.execute(object : RequestCallback<TagStatListModel>() {
            override fun request(): TagStatListModel {
                return loadTagList()
            }

            override fun onSuccess(searchTagListModel: TagStatListModel?) {
                applyTagStats(searchTagListModel)
            }

            private fun loadTagList(): TagStatListModel {
                return DianpingRecordApi().getTagList2(model.getPlaceToken())
            }

            private fun applyTagStats(searchTagListModel: TagStatListModel?) {
                this@SendCommentPresenter.tagStats = searchTagListModel
                // A rating of 0 means nothing is rated yet, so the tag grid stays empty until the
                // user rates. A rating already set, for example by applyRating, is shown at once.
                if (view.getRatingBar().getCurrentRating() > 0) {
                    updateTagsByScore(view.getRatingBar().getCurrentRating())
                }
            }
        })
    }

    private fun loadAd() {
        val adOptions = AdOptions.AdOptionsBuilder(adId).build()
        adOptions.setUIConfig(
                AdUIConfig().apply {
                    paddingTop = 10
                    paddingLeft = 15
                    paddingRight = 15
                }
        )
        adOptions.setStyle(AdOptions.Style.TEXT)
        AdManager.getInstance().showAdInView(view.getAdView(), adOptions, null)
    }

    /**
     * Only an explicit true from the server leads on to sendComment. False, null or a failed
     * request does nothing here and shows no message.
     */
    private fun checkCommented(data: ExtraCommentData) {
        ApiRequestRunner.execute(object : RequestCallback<Boolean>() {
            override fun request(): Boolean {
                return DianpingRecordApi().allowDianping(data.getPlaceToken(), data.getTopicId().toString())
            }

            override fun onSuccess(isAllowed: Boolean?) {
                handleCommentedResult(isAllowed)
            }

            private fun handleCommentedResult(isAllowed: Boolean?) {
                if (isAllowed != null && isAllowed) {
                    sendComment(data)
                }
            }
        })
    }

    /**
     * Only SCHOOL and COACH tokens are logged; other place types log nothing on tap.
     */
    private fun trackPublishEvent(data: ExtraCommentData) {
        if (PlaceTokens.SCHOOL == data.getPlaceToken()) {
            StatLogger.logEvent("evtetec201605", "评价-驾校-发表")
        } else if (PlaceTokens.COACH == data.getPlaceToken()) {
            StatLogger.logEvent("evtetec201605", "评价-教练-发表")
        }
    }

    /**
     * Checks run in a fixed order: hide the keyboard, require a rating, validate the text,
     * validate the images, then the submitting guard. A failed text or image check returns with no
     * message from this method, so any feedback must come from CommentRules.
     */
    private fun sendComment(data: ExtraCommentData) {
        MediaUtils.toggleSoftInput(CallalinConfig.getCurrentActivity())
        if (view.getRatingBar().getCurrentRating() == 0) {
            UiThreadUtils.showToast("亲，请对评分项进行评分")
            return
        }

        if (sendStatus.isCommentValid(view.getEdtContent().text.toString())) {
            val imgPaths = getSelectedImagePaths()
            if (sendStatus.isImageListValid(imgPaths)) {
                if (submitting) {
                    UiThreadUtils.showToast("请" + "不要" + "点评太频繁哦～")
                    return
                }
                submitting = true
                // The post is flagged as a student review when the reviewed topic equals the topic
                // id bound in CityManager.
                val useTeachSchoolPublish = data.getTopicId() == CityManager.getBoundTopicId()
                val sendPost = CommentSendPost()
                sendPost.setUserId(AccountManager.getInstance().currentUser.getCallalinId())
                sendPost.setAuthToken(AccountManager.getInstance().currentUser.getAuthToken())
                sendPost.setParentPlaceToken(data.getParentPlaceToken())
                sendPost.setPlaceToken(data.getPlaceToken())
                sendPost.setParentTopic(data.getParentTopicId())
                sendPost.setTopic(data.getTopicId())
                sendPost.setContent(view.getEdtContent().text.toString().trim())
                sendPost.setStudentDianping(useTeachSchoolPublish)
                sendPost.setAnonymity(false)
                // The single rating fills all three scores and the average. A rating of 4 gives
                // score1, score2 and score3 of 4 and avgScore 4.0.
                sendPost.setScore1(view.getRatingBar().getCurrentRating())
                sendPost.setScore2(view.getRatingBar().getCurrentRating())
                sendPost.setScore3(view.getRatingBar().getCurrentRating())
                fillTags(sendPost)
                sendPost.setAvgScore(view.getRatingBar().getCurrentRating().toFloat())
                // Paths are sent as a JSON array string, and only when at least one image is
                // chosen.
                if (CollectionUtils.isNotEmpty(imgPaths)) {
                    sendPost.setImages(JSON.toJSONString(imgPaths))
                }

                moreComments.clear()
                collectMoreComments(sendPost)

                // onCommentSent runs right after the save request is handed to ApiRequestRunner,
                // without waiting for its result.
                saveComment(sendPost, data)
                onCommentSent(data)
            }
        }
    }

    /**
     * Schools read three praise rows and other places read two, matching the rows bindTeacherView
     * and bindSchoolView set up. Rows with no selection are left out. Each recorded row is also
     * logged with its value name under "str1".
     */
    private fun collectMoreComments(sendPost: CommentSendPost) {
        if (this.isSchool) {
            recordPraise(view.getPraise1().getLlSelect(),
                MoreCommentModel().apply { key = MoreCommentModel.Key.JIAOXUEFUWU })
            recordPraise(view.getPraise2().getLlSelect(),
                MoreCommentModel().apply { key = MoreCommentModel.Key.HUANJINGSHESHI })
            recordPraise(view.getPraise3().getLlSelect(),
                MoreCommentModel().apply { key = MoreCommentModel.Key.XUECHESUDU })
        } else {
            recordPraise(view.getPraise1().getLlSelect(),
                MoreCommentModel().apply { key = MoreCommentModel.Key.JIAOXUETAIDU })
            recordPraise(view.getPraise2().getLlSelect(),
                MoreCommentModel().apply { key = MoreCommentModel.Key.JIAOXUEJISHU })
        }

        if (CollectionUtils.isNotEmpty(moreComments)) {
            sendPost.setMoreComments(JSON.toJSONString(moreComments))
            for (moreCommentModel in moreComments) {
                val maps = HashMap<String, Any>()
                maps["str1"] = moreCommentModel.value.name
                if (isSchool) {
                    StatLogger.logEventWithCommon("evtetec201605", "评价-驾校标签-" + moreCommentModel.key.keyName, maps)
                } else {
                    StatLogger.logEventWithCommon("evtetec201605", "评价-教练标签-" + moreCommentModel.key.keyName, maps)
                }
            }
        }
    }


    /**
     * A negative lastSelectPosition means nothing is picked and the row is skipped. Position 1
     * maps to YIBAN, 2 to CHA, and 0 or any other non-negative position to ZAN.
     */
    private fun recordPraise(selectLinearLayout: SelectLinearLayout, comment: MoreCommentModel) {
        if (selectLinearLayout.lastSelectPosition >= 0) {
            val value = when {
                selectLinearLayout.lastSelectPosition == 1 -> MoreCommentModel.Value.YIBAN
                selectLinearLayout.lastSelectPosition == 2 -> MoreCommentModel.Value.CHA
                else -> MoreCommentModel.Value.ZAN
            }
            comment.value = value
            moreComments.add(comment)
        }
    }

    /**
     * Stores the time of this comment in CityManager, then logs and posts jifen. Schools and
     * training fields post schoolEventName, coaches post teachEventName, and sparring gets no
     * jifen event.
     */
    private fun onCommentSent(data: ExtraCommentData) {
        CityManager.setLastCommentTime(Date())
        trackEvent("提交", data)

        // Every non-school token, training fields included, is logged with the coach page label
        // here.
        if (PlaceTokens.SCHOOL == data.getPlaceToken()) {
            StatLogger.logEvent("evtetec201605", "我的驾校详情页-写点评-发表点评")
        } else {
            StatLogger.logEvent("evtetec201605", "我的教练详情页-写点评-发表点评")
        }

        if (PlaceTokens.SCHOOL == data.getPlaceToken() ||
            PlaceTokens.TRAINING_FIELD == data.getPlaceToken()
        ) {
            val jifenEvent = JifenEvent()
            jifenEvent.setEventName(schoolEventName)
            JifenManager.getInstance().postEvent(jifenEvent)
        } else if (PlaceTokens.COACH == data.getPlaceToken()) {
            val jifenEvent = JifenEvent()
            jifenEvent.setEventName(teachEventName)
            JifenManager.getInstance().postEvent(jifenEvent)
        }
    }

    private fun saveComment(sendPost: CommentSendPost, data: ExtraCommentData) {

        ApiRequestRunner.execute(object : RequestCallback<Long>() {
            override fun request(): Long {
                // A failure from send or from the code around it resets submitting, so the user
                // can retry, and is rethrown so the request still counts as failed.
                try {
                    return saveCommentAndGetId()
                } catch (e: Exception) {
                    submitting = false
                    throw e
                }
            }

            override fun onSuccess(id: Long?) {
                onCommentSaved(id)
            }

            private fun saveCommentAndGetId(): Long {
                // The review is sent first. A failure in recordDianping is only printed, so the id
                // from send is still returned.
                val commentId = PraiseManager.getInstance().send(sendPost)
                try {
                    DianpingRecordApi().recordDianping(data.getPlaceToken(), data.getTopicId().toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return commentId
            }

            private fun onCommentSaved(id: Long?) {
                // With a null id the screen stays open, nothing is broadcast or shared, and a new
                // send is allowed.
                if (id == null) {
                    submitting = false
                }
                if (id != null) {
                    // On success the current activity returns RESULT_OK with the data and closes.
                    // A local broadcast then announces the new comment, CommentSendService is
                    // started with the id, and the share flow opens.
                    val intent = Intent()
                    // The cast throws ClassCastException if ExtraCommentData is not Serializable.
                    intent.putExtra("extra_comment_data", data as Serializable)
                    CallalinConfig.getCurrentActivity()?.setResult(Activity.RESULT_OK, intent)
                    CallalinConfig.getCurrentActivity()?.finish()
                    val broadcastIntent = Intent(SendCommentActivity.getCommentKey())
                    LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(broadcastIntent)
                    CommentSendService.start(view.getContext(), id)
                    shareCommentContent(data)
                }
            }
        })
    }

    /**
     * Selected tag keys are joined with commas, so keys k1 and k2 give "k1,k2". Nothing is set
     * when no tag is selected.
     */
    private fun fillTags(sendPost: CommentSendPost) {
        val stats = tagAdapter.getData()
        if (stats != null && !CollectionUtils.isEmpty(stats)) {
            selectedTags = stats.filter { tagStat -> tagStat.isSelected() }.toList()
            if (CollectionUtils.isNotEmpty(selectedTags)) {
                val keys = ArrayList<String>()
                selectedTags?.mapTo(keys){ tagStat -> tagStat.key }
                sendPost.setTags(StringUtils.join(keys, ","))
            }
        }
    }


    /**
     * The share model repeats what was sent: trimmed text, the rating as a float, the chosen image
     * paths and the tags kept in selectedTags.
     */
    private fun shareCommentContent(data: ExtraCommentData) {
        val score = view.getRatingBar().getCurrentRating()
        val model = ShareCommentModel().apply {
            content = view.getEdtContent().text.toString().trim()
            id = data.getTopicId()
            if (CollectionUtils.isNotEmpty(dataList)) {
                picList = getSelectedImagePaths()
            }
            this.score = score.toFloat()
            isSchool = PlaceTokens.SCHOOL == data.getPlaceToken()
            name = data.getName()
            tagList = selectedTags
        }
        AppNavigator.shareAndResearch(score, view.getContext(), model)
    }

    /**
     * Only training field, coach and sparring pages report here; schools report nothing.
     */
    private fun trackEvent(s: String, data: ExtraCommentData) {
        if (PlaceTokens.TRAINING_FIELD == data.getPlaceToken()) {
            EventReporter.onEvent("训练场写点评页-" + s)
        } else if (PlaceTokens.COACH == data.getPlaceToken()) {
            EventReporter.onEvent("教练写点评页-" + s)
        } else if (PlaceTokens.SPARRING == data.getPlaceToken()) {
            EventReporter.onEvent("陪练写点评页-" + s)
        }
    }


    /**
     * Returns image paths in grid order, leaving out the add tile and any item with a null path.
     */
    private fun getSelectedImagePaths(): ArrayList<String> {
        val resultList = ArrayList<String>()
        if (CollectionUtils.isNotEmpty(dataList)) {
            for (model in dataList.filter { model -> model.type == SelectImageModel.TYPE_ITEM }) {
                val imagePath = model.imagePath
                if (imagePath != null) {
                    resultList.add(imagePath)
                }
            }
        }

        return resultList
    }

    /**
     * The add tile's addFun opens the image picker.
     */
    private fun createAddImageModel(): SelectImageModel {
        val model = SelectImageModel()
        model.type = SelectImageModel.TYPE_ADD
        model.addFun = this::startToSelectImageActivity
        return model
    }

    private fun bindTeacherView(data: ExtraCommentData) {
        // "教练" is appended only when the name does not already contain it.
        view.getName().text =
            if (MarsCommonUtils.containsText(data.getName(), "教练")) data.getName() else data.getName() + "教练"
        view.getPraise1().getTvTitle().setText("教学态度")
        view.getPraise2().getTvTitle().setText("教学技术")
        // The third praise row is hidden, and collectMoreComments reads only the first two rows
        // for non-school places.
        view.getPraise3().visibility = View.GONE
        view.getTvBottom().text = "教练会看到你的评价"
    }

    private fun bindSchoolView(data: ExtraCommentData) {
        view.getName().text = data.getName()
        view.getPraise1().getTvTitle().setText("教学服务")
        view.getPraise2().getTvTitle().setText("环境设施")
        view.getPraise3().getTvTitle().setText("学车速度")
        view.getTvBottom().text = "驾校会看到你的评价"
    }

    /**
     * Rating 0 or 1 shows score1, 2 shows score2, 3 shows score3, 4 shows score4, and any higher
     * rating shows score5.
     */
    private fun updateTagsByScore(rating: Int) {
        if (tagStats != null) {
            when (rating) {
                0, 1 -> setTagData(tagStats!!.score1)
                2 -> setTagData(tagStats!!.score2)
                3 -> setTagData(tagStats!!.score3)
                4 -> setTagData(tagStats!!.score4)
                else -> setTagData(tagStats!!.score5)
            }
        }
    }

    private fun setTagData(tags: List<TagStat>?) {
        if (tags != null) {
            tagAdapter.setData(tags)
        }
    }

    /**
     * The current paths go to the picker as the preselected set, with a limit of 9. The result
     * comes back to the fragment under selectImageRequestCode.
     */
    private fun startToSelectImageActivity() {
        val list = ArrayList<String>()
        for (model in dataList.filter { model -> model.type == SelectImageModel.TYPE_ITEM }) {
            val imagePath = model.imagePath
            if (imagePath != null) {
                list.add(imagePath)
            }
        }

        val intent = Intent(CallalinConfig.getCurrentActivity(), SelectImageActivity::class.java).apply {
            putExtra("image_select_count", 9)
            putExtra("image_selected", list)
        }
        fragment.startActivityForResult(intent, SendCommentFragment.selectImageRequestCode)
    }

    /**
     * Replaces the whole grid with the given paths. For example, two paths give two items plus the
     * add tile, so the size is 3 and the reminder is hidden. An empty list leaves only the add
     * tile and shows the reminder. Null keeps the current images.
     */
    fun setImagePaths(data: ArrayList<String>?) {
        if (data == null) {
            return
        }
        dataList.clear()
        for (path in data) {
            val model = SelectImageModel()
            model.type = SelectImageModel.TYPE_ITEM
            model.deleteFun = this::deleteImage
            model.imagePath = path
            dataList.add(model)
        }

        dataList.add(createAddImageModel())

        updateImageRemind()

        imageAdapter.notifyDataSetChanged()
    }

    /**
     * Reached only through the deleteFun that setImagePaths attaches to image items.
     */
    private fun deleteImage(model: SelectImageModel) {
        dataList.remove(model)
        updateImageRemind()
        imageAdapter.notifyDataSetChanged()
    }

    private fun updateImageRemind() {
        // The add tile is always last, so a size above one means at least one image is chosen.
        if (dataList.size > 1) {
            view.getLlImageRemind().visibility = View.GONE
        } else {
            view.getLlImageRemind().visibility = View.VISIBLE
        }
    }
}
