package comment;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.GuidePopupChecker;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.manager.entity.CommentPraiseEntity;
import cn.callalin.android.mars.student.manager.to.CommentSendPost;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the comments the user has written but the server has not yet taken, and of the
 * praises the user has given.
 */
public class PraiseManager {

    private static final PraiseManager INSTANCE = new PraiseManager();

    private final Db db = new Db("mars_comment", 1);

    private PraiseManager() {
    }

    public static PraiseManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the post and returns its local id, which CommentSendService sends by.
     */
    public long send(CommentSendPost post) {
        return db.insert(post);
    }

    public CommentSendPost getSendPost(long entityId) {
        return db.loadById(CommentSendPost.class, entityId);
    }

    public void deleteSendPost(long entityId) {
        db.deleteById(CommentSendPost.class, entityId);
    }

    public void deleteComment(long entityId) {
        deleteSendPost(entityId);
    }

    public void updateSendStatus(long entityId, int sendStatus, String message) {
        CommentSendPost post = getSendPost(entityId);
        if (post != null) {
            post.setSendStatus(sendStatus);
            post.setSendStatusMessage(message);
            db.update(post);
        }
    }

    public void savePraise(CommentPraiseEntity entity) {
        db.save(entity);
    }

    /**
     * The user's latest saved praise of the comment, or null.
     */
    public CommentPraiseEntity findPraise(String userId, long commentId, String placeToken) {
        return db.queryFirst(CommentPraiseEntity.class, GuidePopupChecker.create(
                "select * from t_comment_praise where user_id=? and comment_id=? and place_token=? order by _id desc",
                userId, String.valueOf(commentId), placeToken));
    }

    public List<CommentItemData> loadSchoolComments(String userId, String placeToken, long topic) {
        return loadComments(userId, placeToken, topic, CommentItemData.SCHOOL);
    }

    public List<CommentItemData> loadCoachComments(String userId, String placeToken, long topic) {
        return loadComments(userId, placeToken, topic, CommentItemData.COACH);
    }

    /**
     * The user's unsent comments on the topic, newest first, as list rows whose entity id is the
     * local id.
     */
    private List<CommentItemData> loadComments(String userId, String placeToken, long topic, int commentType) {
        List<CommentSendPost> posts = db.queryList(CommentSendPost.class, GuidePopupChecker.create(
                "select * from t_comment_send_post where user_id=? and place_token=? and topic=? order by create_time desc",
                userId, placeToken, String.valueOf(topic)));
        List<CommentItemData> list = new ArrayList<>();
        for (CommentSendPost post : posts) {
            CommentItemData item = new CommentItemData();
            item.setEntityId(post.getId());
            item.setUserId(post.getUserId());
            item.setContent(post.getContent());
            item.setCreateTime(post.getCreateTime());
            item.setSendStatus(post.getSendStatus());
            item.setAvgScore(post.getAvgScore());
            item.setScore1(post.getScore1());
            item.setScore2(post.getScore2());
            item.setScore3(post.getScore3());
            item.setRegisterPrice(post.getRegisterPrice());
            item.setExtraPrice(post.getExtraPrice());
            item.setAnonymity(post.isAnonymity());
            item.setTakeDriveLicenseLengthTime(post.getTakeDriveLicenseLengthTime());
            if (StringUtils.isNotEmpty(post.getImages())) {
                item.setImages(JSON.parseArray(post.getImages(), String.class));
            }
            item.setCommentType(commentType);
            list.add(item);
        }
        return list;
    }
}
