package view;

import android.content.Context;

import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.api.po.TrainFieldItemEntity;

import java.util.List;

/**
 * A screen that shows a comment list loaded page by page.
 */
public interface CommentListView {
    void onLoadStart();

    void onFirstPageLoaded(PageModuleData<CommentItemData> data);

    void onMoreDataLoaded(PageModuleData<CommentItemData> data);

    void onTrainFieldsLoaded(List<TrainFieldItemEntity> fields);

    void onLoadEnd();

    Context getContext();

    boolean isFinishing();
}
