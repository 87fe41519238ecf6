package saturn.publish.advance;

import android.text.TextUtils;

import cn.callalin.android.saturn.owners.publish.advance.model.AbsEditBaseModel;
import cn.callalin.android.saturn.owners.publish.advance.model.EditImageModel;

import java.util.List;

/**
 * 一篇高级帖最多的图片数，减去已有的图片，为还能添加的张数
 */
public class AdvanceItemCounter {

    private static final int MAX_IMAGE_COUNT = 30;

    public int count(List<AbsEditBaseModel> models) {
        int imageCount = 0;
        for (AbsEditBaseModel model : models) {
            if (model instanceof EditImageModel && (!TextUtils.isEmpty(((EditImageModel) model).url)
                    || !TextUtils.isEmpty(((EditImageModel) model).imgPath))) {
                imageCount++;
            }
        }
        return Math.max(0, MAX_IMAGE_COUNT - imageCount);
    }
}
