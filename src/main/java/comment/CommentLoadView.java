package comment;

import android.content.Context;

import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.api.po.TrainFieldItemEntity;

import java.util.List;

/**
 * A screen that shows the comment pages and train fields CommentManagerImpl loads for it.
 */
public interface CommentLoadView {

    Context getContext();

    boolean isFinishing();

    void onFirstPageLoaded(PageModuleData<CommentItemData> pageModuleData);

    void onMoreDataLoaded(PageModuleData<CommentItemData> pageModuleData);

    void onLoadStart();

    void onLoadEnd();

    void onTrainFieldsLoaded(List<TrainFieldItemEntity> fieldList);
}
