/*
 * Shared base for comment requests: subclasses fetch an endpoint through the ApiClient GET and
 * POST helpers and turn the server's CommonCommentItem objects into the app's view types.
 * toCommentItemData maps one item for display: author, images, scores from the extraData JSON, a
 * subject label, and reply and price labels chosen by place token. getCommentPage applies it to a
 * whole page and can put featured items first. postComment converts the posted item into
 * CommentItemSendData instead. fillPostFields copies same-named values from a parameter object by
 * reflection, and subclasses can override the host and sign key getters.
 */
package dianping;

import android.net.Uri;

import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.MarsApiConfig;
import cn.callalin.android.mars.core.api.RequestParamParcelable;
import cn.callalin.android.mars.core.api.annotation.PostField;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.api.po.CommentItemSendData;
import cn.callalin.android.mars.student.refactor.business.comment.model.Author;
import cn.callalin.android.mars.student.refactor.business.comment.model.CommentData;
import cn.callalin.android.mars.student.refactor.business.comment.model.CommonCommentItem;
import cn.callalin.android.mars.student.refactor.business.comment.model.ExtraData;
import cn.callalin.android.mars.student.refactor.business.comment.model.Image;
import cn.callalin.android.mars.student.refactor.business.comment.model.JinghuaModel;

import com.alibaba.fastjson.JSON;

import http.NameValuePair;
import comment.PlaceTokens;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * T is the result type of request(); a subclass either binds it, as MyCommentListRequest does, or
 * extends the raw type and returns Object.
 */
public abstract class BaseCommentRequest<T> extends ApiClient {
    /**
     * Each subclass makes its whole call here and returns the parsed result; the three exception
     * types pass up from the ApiClient helpers.
     */
    public abstract T request() throws InternalException, ApiException, HttpException;

    /**
     * 发送网络请求，传入的参数拼接成的url，直接发送给服务器
     *
     * @param url 完整地url
     */
    protected ApiResponse httpGetText(CharSequence url)
            throws InternalException, ApiException, HttpException {
        // 发送网络请求，传入的参数拼接成的url，直接发送给服务器
        return super.httpGet(url.toString());
    }

    /**
     * Varargs form of httpPost: the pairs are wrapped in a fixed-size list view, in the order
     * given, and passed on.
     */
    protected ApiResponse httpPostParams(String url, NameValuePair... params)
            throws ApiException, HttpException, InternalException {
        return super.httpPost(url, Arrays.asList(params));
    }

    /**
     * Only fields declared directly on the runtime subclass are scanned, so annotated fields
     * inherited from a superclass are not filled.
     */
    public void fillPostFields(RequestParamParcelable request) {
        Field[] fields = getClass().getDeclaredFields();
        Class parameterClass = request.getClass();
        for (Field field : fields) {
            // Each annotated field needs a field of the same name declared on the request's class;
            // its value is read from there and written into this object.
            if (field.isAnnotationPresent(PostField.class)) {
                // 将字段的访问权限设为 true：即去除私有访问安全检查
                field.setAccessible(true);
                try {
                    try {
                        // getDeclaredField looks only at the request's own class, not at its
                        // superclasses.
                        Field parameterField = parameterClass.getDeclaredField(field.getName());
                        parameterField.setAccessible(true);
                        field.set(this, parameterField.get(request));
                    } catch (NoSuchFieldException e) {
                        // A missing counterpart stops the copy with the field's name in the
                        // message; fields copied before it keep their new values.
                        throw new RuntimeException("参数不匹配：" + field.getName());
                    }
                } catch (IllegalAccessException e) {
                    // 通过反射取值时可能抛出的异常，一般不用处理
                    LogUtils.debugThrowable("默认替换", e);
                }
            }
        }
    }

    /**
     * Posts the pairs to commentUrl, reads the response data as one CommonCommentItem and converts
     * it for the send flow; if that item is null, the result is an empty CommentItemSendData.
     */
    public CommentItemSendData postComment(String commentUrl, List<NameValuePair> postKeyValList)
            throws InternalException, ApiException, HttpException {

        ApiResponse apiResponse = httpPost(commentUrl, postKeyValList);

        CommonCommentItem commonCommentItem = apiResponse.getData(CommonCommentItem.class);

        return toCommentItemSendData(commonCommentItem);
    }

    /**
     * Unlike toCommentItemData, the create time is copied as is rather than wrapped in a Date, and
     * an extraData parse failure is not caught, so it reaches postComment's caller. Author fields
     * are copied only when an author exists, and the three scores only when extraData is non-empty
     * and parses to an object.
     */
    private CommentItemSendData toCommentItemSendData(CommonCommentItem commonCommentItem) {
        CommentItemSendData itemData = new CommentItemSendData();

        if (commonCommentItem != null) {
            itemData.setDianpingId((int) commonCommentItem.getId());
            itemData.setContent(commonCommentItem.getContent());
            itemData.setCreateTime(commonCommentItem.getCreateTime());
            itemData.setPlaceToken(commonCommentItem.getPlaceToken());
            itemData.setStatus(commonCommentItem.getStatus());
            itemData.setTopic(commonCommentItem.getTopic());
            itemData.setDianpingId(commonCommentItem.getId());
            itemData.setZanCount(commonCommentItem.getZanCount());

            Author author = commonCommentItem.getAuthor();
            if (author != null) {
                itemData.setAvatar(author.getAvatar());
                itemData.setGender(author.getGender());
                itemData.setNickname(author.getNickname());
                itemData.setUserId(author.getCallalinId());
            }

            String extraDataJson = commonCommentItem.getExtraData();
            if (StringUtils.isNotEmpty(extraDataJson)) {
                ExtraData extraData = JSON.parseObject(extraDataJson, ExtraData.class);
                if (extraData != null) {
                    itemData.setScore1(extraData.getScore1());
                    itemData.setScore2(extraData.getScore2());
                    itemData.setScore3(extraData.getScore3());
                }
            }
        }

        return itemData;
    }

    /**
     * Host for requests built on this class; MyCommentListRequest overrides it with
     * MarsApiConfig.getApiHost().
     */
    protected String getApiHost() {
        return MarsApiConfig.getDefaultApiHost();
    }

    /**
     * 获取接口的签名key
     *
     * @return 接口的签名key
     */
    protected String getSignKey() {
        // Subclasses that call a different service override this, as MyCommentListRequest does.
        return "YOUR_COMMENT_SIGN_KEY";
    }

    /**
     * Fetches one comment by id and converts it for display; for example, id 42 requests
     * /api/open/dianping/view.htm?id=42.
     */
    public CommentItemData getCommentItem(long dianpingId) throws InternalException, ApiException,
            HttpException {
        Uri.Builder builder = Uri.parse("/api/open/dianping/view.htm").buildUpon();
        builder.appendQueryParameter("id", String.valueOf(dianpingId));

        CommonCommentItem commentItem = httpGetData(builder.build().toString(),
                CommonCommentItem.class);
        return toCommentItemData(commentItem);
    }

    /**
     * Loads one page from path, keeps its cursor and hasMore, and converts each item with
     * toCommentItemData. jinghuaModel may be null. When it holds featured items, they are inserted
     * into the list that getItemList returned, so that CommentData list is changed in place.
     */
    public PageModuleData<CommentItemData> getCommentPage(String path,
            JinghuaModel jinghuaModel) throws InternalException, ApiException,
            HttpException {
        CommentData commentData = httpGetData(path, CommentData.class);

        PageModuleData<CommentItemData> pageModuleData = new PageModuleData<>();

        pageModuleData.setCursor(commentData.getCursor());
        pageModuleData.setHasMore(commentData.isHasMore());

        List<CommonCommentItem> data = commentData.getItemList();
        if (data != null) {
            // 有精华信息时添加到列表开头
            if (jinghuaModel != null && CollectionUtils.isNotEmpty
                    (jinghuaModel.getJinghuaList())) {
                // addAll at index 0 keeps the featured items in their own order ahead of the page:
                // featured [a, b] and page [c] give [a, b, c].
                data.addAll(0, jinghuaModel.getJinghuaList());
            }
        }

        List<CommentItemData> pageData = new ArrayList<>();
        // A null item list, or an item whose conversion throws, ends the loop; the exception is
        // only logged, and the page keeps the items converted so far, which is none when the list
        // was null.
        try {
            for (CommonCommentItem commonCommentItem : data) {
                CommentItemData commentItemData = toCommentItemData(commonCommentItem);
                pageData.add(commentItemData);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("Exception", e);
        }

        pageModuleData.setData(pageData);
        return pageModuleData;
    }

    /**
     * Static, so one item can be converted without a request instance; a null item gives a
     * CommentItemData with nothing set.
     */
    public static CommentItemData toCommentItemData(CommonCommentItem commonCommentItem) {
        CommentItemData itemData = new CommentItemData();

        if (commonCommentItem != null) {
            // The long id is cast to int, which keeps only its low 32 bits.
            itemData.setDianpingId((int) commonCommentItem.getId());
            itemData.setContent(commonCommentItem.getContent());
            // isPraise is the inverse of zanable: an item that can no longer be liked counts as
            // already liked.
            itemData.setIsPraise(!commonCommentItem.isZanable());
            // createTime is used as epoch milliseconds, the unit Date(long) takes.
            itemData.setCreateTime(new Date(commonCommentItem.getCreateTime()));
            itemData.setSendStatus(commonCommentItem.getStatus());
            itemData.setJinghua(commonCommentItem.isJinghua());
            if (commonCommentItem.getAuthor() != null) {
                itemData.setAvatar(commonCommentItem.getAuthor().getAvatar());
                itemData.setNickname(commonCommentItem.getAuthor().getNickname());
                itemData.setUserId(commonCommentItem.getAuthor().getCallalinId());
                // Only the exact string "Male" maps to 0; any other value, including null, maps to
                // 1.
                if ("Male".equals(commonCommentItem.getAuthor().getGender()))
                    itemData.setGender(0);
                else
                    itemData.setGender(1);
                itemData.setNickname(commonCommentItem.getAuthor().getNickname());
            }
            // Images are set only when the item has at least one, so items without pictures keep
            // the default value.
            if (CollectionUtils.isNotEmpty(commonCommentItem.getImageList())) {
                List<String> images = new ArrayList<String>();
                for (Image image : commonCommentItem.getImageList()) {
                    images.add(image.getUrl());
                }
                itemData.setImages(images);
            }
            itemData.setZanCount(commonCommentItem.getZanCount());

            String extraDataJson = commonCommentItem.getExtraData();
            if (StringUtils.isNotEmpty(extraDataJson)) {
                ExtraData extraData = null;
                // Malformed extraData is logged and skipped; every field taken from it then stays
                // unset, and the rest of the conversion goes on.
                try {
                    extraData = JSON.parseObject(extraDataJson, ExtraData.class);
                } catch (Exception e) {
                    LogUtils.debugThrowable("Exception", e);
                }

                if (extraData != null) {
                    itemData.setAnonymity(extraData.isAnonymity());
                    itemData.setExtraPrice(extraData.getExtraPrice());
                    itemData.setRegisterPrice(extraData.getRegisterPrice());
                    itemData.setScore1(extraData.getScore1());
                    itemData.setScore2(extraData.getScore2());
                    itemData.setScore3(extraData.getScore3());
                    itemData.setReply(extraData.getReply());
                    itemData.setTakeDriveLicenseLengthTime(extraData.getTakeDriveLicenseLengthTime());
                    itemData.setAvgScore(extraData.getAvgScore());

                    // Subject numbers 1 to 4 map to the four exam subject labels; any other number
                    // leaves subjectInfo unset.
                    if (extraData.getSubject() == 1) {
                        itemData.setSubjectInfo("科目一");
                    } else if (extraData.getSubject() == 2) {
                        itemData.setSubjectInfo("科目二");
                    } else if (extraData.getSubject() == 3) {
                        itemData.setSubjectInfo("科目三");
                    } else if (extraData.getSubject() == 4) {
                        itemData.setSubjectInfo("科目四");
                    }

                    itemData.setTags(extraData.getTags());
                }
            }

            // These are the defaults for any place token not matched below. Only TALDATOR changes
            // the price title and the unit.
            String replyName = "";
            String priceTitle = "报名价格";
            String priceUnit = "元";

            // A null place token matches none of these and keeps the defaults.
            if (PlaceTokens.TRAINING_FIELD.equals(commonCommentItem.getPlaceToken())) {
                replyName = "训练场回复";
            } else if (PlaceTokens.EVTETEC.equals(commonCommentItem.getPlaceToken())) {
                replyName = "驾校回复";
            } else if (PlaceTokens.COACH.equals(commonCommentItem.getPlaceToken())) {
                replyName = "教练回复";
            } else if (PlaceTokens.TALDATOR.equals(commonCommentItem.getPlaceToken())) {
                replyName = "陪练回复";
                priceTitle = "陪练价格";
                priceUnit = "元/小时";
            }

            // The three labels are set on every non-null item; replyName is empty when no token
            // matched.
            itemData.setReplyName(replyName);
            itemData.setPriceTitle(priceTitle);
            itemData.setPriceUnit(priceUnit);
            // Topic type, the linked evtetec and coach objects and the tag list are passed through
            // unconverted.
            itemData.setTopicType(commonCommentItem.getTopicType());
            itemData.setEvtetec(commonCommentItem.getEvtetec());
            itemData.setCoach(commonCommentItem.getCoach());
            itemData.setCommentTagList(commonCommentItem.getCommentTagList());
        }

        return itemData;
    }

}
