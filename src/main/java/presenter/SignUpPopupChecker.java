package presenter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.saturn.core.newly.search.mvp.model.SearchContentModel;
import cn.callalin.android.saturn.core.newly.search.mvp.view.SearchCommonTextView;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.Map;

/**
 * 一个可选的标签：点击选中或取消；选中的标签按名称记在 tagDetailMap，最多 maxSelectCount 个
 */
public class SignUpPopupChecker extends BasePresenter<SearchCommonTextView, SearchContentModel<TagDetailJsonData>> {

    private final Map<String, TagDetailJsonData> tagDetailMap;
    private final int maxSelectCount;

    public SignUpPopupChecker(SearchCommonTextView view, Map<String, TagDetailJsonData> tagDetailMap, int maxSelectCount) {
        super(view);
        this.tagDetailMap = tagDetailMap;
        this.maxSelectCount = maxSelectCount;
    }

    @Override
    public void bind(SearchContentModel<TagDetailJsonData> model) {
        bindTag(view, model.data, tagDetailMap, maxSelectCount);
    }

    static void bindTag(final TextView tagView, final TagDetailJsonData tag,
                        final Map<String, TagDetailJsonData> tagDetailMap, final int maxSelectCount) {
        tagView.setText(tag.getTagName());
        showSelected(tagView, tagDetailMap != null && tagDetailMap.containsKey(tag.getTagName()));
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagDetailMap == null) {
                    return;
                }
                if (tagDetailMap.containsKey(tag.getTagName())) {
                    tagDetailMap.remove(tag.getTagName());
                } else if (tagDetailMap.size() < maxSelectCount) {
                    tagDetailMap.put(tag.getTagName(), tag);
                } else {
                    Toast.makeText(v.getContext(), "最多选择" + maxSelectCount + "个标签", Toast.LENGTH_SHORT).show();
                    return;
                }
                showSelected(tagView, tagDetailMap.containsKey(tag.getTagName()));
            }
        });
    }

    private static void showSelected(TextView tagView, boolean selected) {
        tagView.setSelected(selected);
        tagView.setTextColor(Color.parseColor(selected ? "#1dacf9" : "#333333"));
    }
}
