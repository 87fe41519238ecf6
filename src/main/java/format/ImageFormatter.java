package format;

import cn.callalin.android.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖图片的地址：去掉空的，去掉首尾空白
 */
public class ImageFormatter {

    public static List<String> formatImages(List<String> urls) {
        List<String> images = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                if (StringUtils.isNotEmpty(url) && StringUtils.isNotEmpty(url.trim())) {
                    images.add(url.trim());
                }
            }
        }
        return images;
    }
}
