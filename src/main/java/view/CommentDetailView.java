package view;

import cn.callalin.android.mars.student.api.po.CommentItemData;

public interface CommentDetailView {
    void showDetail(CommentItemData data);

    void showLoadError();

    boolean isFinishing();
}
