package view;

import android.content.Context;

import cn.callalin.android.mars.student.api.po.CommentItemSendData;

/**
 * Gets the result of sending the comment stored under entityId.
 */
public interface CommentSendView {
    void onSendSuccess(long entityId, CommentItemSendData data);

    void onSendFail(long entityId, Exception exception);

    Context getContext();

    boolean isFinishing();
}
