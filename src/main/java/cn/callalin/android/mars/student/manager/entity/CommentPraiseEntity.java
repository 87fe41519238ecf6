package cn.callalin.android.mars.student.manager.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * 本地保存的一次点赞：哪个用户给哪条点评点了赞，点赞后的人数
 */
public class CommentPraiseEntity extends IdEntity {
    public int commentId;
    public String userId;
    public int zanCount;
    public String placeToken;
}
