/*
 * Wraps five gift endpoints on top of BaseApi and returns their results directly to the caller.
 * Each method builds a list of form parameters, calls httpPost or httpGetDataList with a fixed
 * path, and maps the response data into gift model objects. sendGift also reads the signed-in user
 * from AccountManager to add the student's id. All methods pass on InternalException, ApiException
 * and HttpException to the caller.
 */
package app.gift.api;

import http.NameValuePair;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.refactor.business.gift.model.GiftItemModel;
import cn.callalin.android.mars.student.refactor.business.gift.model.GiftListItemModel;
import cn.callalin.android.mars.student.refactor.business.gift.model.GiftSendCallBackItem;
import cn.callalin.android.mars.student.refactor.business.gift.model.LuckyMoneyItem;
import cn.callalin.android.mars.student.refactor.business.gift.model.SendGiftItem;

import java.util.ArrayList;
import java.util.List;

public class GiftApi extends BaseApi {

    /**
     * Each path is handed unchanged to httpPost or httpGetDataList. The key constants below are
     * the form field names sent with those requests.
     */
    private static final String messageCandidatesPath = "/api/open/v3/gift/list-message-candidate.htm";
    private static final String sendGiftPath = "/api/open/v3/gift/send.htm";
    private static final String recentGiftsPath = "/api/open/v3/gift/list-recent.htm";
    private static final String studentSentGiftsPath = "/api/open/v3/gift/list-student-sent.htm";
    private static final String giftTypesPath = "/api/open/v3/gift/list-type.htm";
    private static final String giftTypeKey = "giftType";
    private static final String coachNameKey = "coachName";
    private static final String giftMessageKey = "giftMessage";
    private static final String studentCallalinIdKey = "studentCallalinId";

    private static final String countKey = "count";
    private static final String coachIdKey = "coachId";
    private static final String studentNameKey = "studentName";

    /**
     * Always asks for gift type 0. GiftItemPresenter uses the same type 0 to pick the lucky-money
     * screen, so this list belongs to that flow.
     */
    public List<LuckyMoneyItem> getMessageCandidates() throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(giftTypeKey, "0")); // 红包type就是0
        return httpPost(messageCandidatesPath, params).getDataArray(LuckyMoneyItem.class);
    }

    /**
     * Numbers are sent as decimal text, so coachId 42 becomes "42" and giftType 3 becomes "3". The
     * result is read with getData as a single object, not with getDataArray.
     */
    public GiftSendCallBackItem sendGift(String studentName, long coachId, String coachName, int giftType, final String giftMessage) throws InternalException, ApiException, HttpException {
        AuthUser user = AccountManager.getInstance().getCurrentUser();

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(studentNameKey, studentName));
        params.add(new NameValuePair(coachIdKey, String.valueOf(coachId)));
        params.add(new NameValuePair(coachNameKey, coachName));
        params.add(new NameValuePair(giftTypeKey, String.valueOf(giftType)));

        // With no signed-in user, studentCallalinId is left out of the request entirely rather than
        // sent empty. The other fields are sent as given.
        if (user != null) {
            params.add(new NameValuePair(studentCallalinIdKey, user.getCallalinId()));
        }
        params.add(new NameValuePair(giftMessageKey, giftMessage));

        return httpPost(sendGiftPath, params).getData(GiftSendCallBackItem.class);
    }

    /**
     * The count goes out as text, so count 5 is sent as count=5. The response array is mapped to
     * SendGiftItem.
     */
    public List<SendGiftItem> getRecentGifts(int count) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(countKey, String.valueOf(count)));
        return httpPost(recentGiftsPath, params).getDataArray(SendGiftItem.class);
    }

    /**
     * 我的教练列表数据
     */
    public List<GiftListItemModel> getStudentSentGifts(int page) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        // The "page" key is written inline rather than as a constant. The page number is sent as
        // given, and the rows come back as GiftListItemModel, the type GiftListItemPresenter
        // binds.
        params.add(new NameValuePair("page", String.valueOf(page)));
        return httpPost(studentSentGiftsPath, params).getDataArray(GiftListItemModel.class);
    }

    /**
     * The only call made through httpGetDataList, and it sends no parameters. The data list is
     * mapped straight to GiftItemModel.
     */
    public List<GiftItemModel> getGiftTypes() throws InternalException, ApiException, HttpException {
        return httpGetDataList(giftTypesPath, GiftItemModel.class);
    }
}
