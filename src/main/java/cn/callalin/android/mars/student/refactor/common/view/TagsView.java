package cn.callalin.android.mars.student.refactor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 可多选的标签，每行四个；点一下选中，再点取消
 */
public class TagsView extends LinearLayout {
    private static final int COLUMNS = 4;
    private List<TagsViewItemModel> tagsViewItemModels = new ArrayList<>();

    public TagsView(Context context) {
        this(context, null);
    }

    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public List<TagsViewItemModel> getTagsViewItemModels() {
        return tagsViewItemModels;
    }

    public void setTagList(List<TagsViewItemModel> models) {
        tagsViewItemModels = models == null ? new ArrayList<TagsViewItemModel>() : models;
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < tagsViewItemModels.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            final TagsViewItemModel model = tagsViewItemModels.get(i);
            final TextView tagView = new TextView(getContext());
            tagView.setGravity(Gravity.CENTER);
            tagView.setText(model.getText());
            tagView.setSelected(model.isSelected());
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    model.setSelected(!model.isSelected());
                    tagView.setSelected(model.isSelected());
                }
            });
            row.addView(tagView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * 取消全部选中
     */
    public void clear() {
        for (TagsViewItemModel model : tagsViewItemModels) {
            model.setSelected(false);
        }
        setTagList(tagsViewItemModels);
    }

    public static class TagsViewItemModel implements Serializable {
        private final String text;
        private boolean selected;
        private Object tag;

        public TagsViewItemModel(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }
    }
}
