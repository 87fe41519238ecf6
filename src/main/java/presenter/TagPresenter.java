package presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.db.data.DraftData;
import cn.callalin.android.saturn.core.db.entity.DraftEntity;
import cn.callalin.android.saturn.core.newly.search.fragment.SelectTagFragment;
import cn.callalin.android.saturn.core.user.config.LocalActivityData;
import cn.callalin.android.saturn.core.utils.DimenUtils;
import cn.callalin.android.saturn.owners.publish.OwnerNewTopicParams;
import cn.callalin.android.saturn.owners.publish.view.OwnerTopicHeadTagView;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 发帖页顶部的标签：显示带入的标签，点击可移除的标签将其移除，“添加标签”打开选标签页；发表前写回草稿
 */
public class TagPresenter {

    private final OwnerTopicHeadTagView view;
    private final OwnerNewTopicParams params;
    /**
     * 选标签页的请求码；选标签页改的是 selectedTags，返回时成为帖子的标签
     */
    public static final int REQUEST_SELECT_TAGS = 0x5a7;
    private static final int MAX_TAG_COUNT = 3;

    private final List<TagDetailJsonData> tags = new ArrayList<>();
    private final Map<String, TagDetailJsonData> selectedTags = new LinkedHashMap<>();
    private DraftData draftData;

    public TagPresenter(OwnerTopicHeadTagView view, OwnerNewTopicParams params) {
        this.view = view;
        this.params = params;
        if (params.tags != null) {
            tags.addAll(params.tags);
        }
    }

    public void bindDraft(DraftData draftData) {
        this.draftData = draftData;
        showTags();
    }

    private void showTags() {
        view.removeAllViews();
        view.setVisibility(View.VISIBLE);
        int padding = DimenUtils.dipToPx(8);
        for (final TagDetailJsonData tag : tags) {
            TextView tagView = new TextView(view.getContext());
            tagView.setText(tag.isRemovable() ? tag.getTagName() + " ×" : tag.getTagName());
            tagView.setPadding(0, 0, padding, 0);
            if (tag.isRemovable()) {
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tags.remove(tag);
                        showTags();
                    }
                });
            }
            view.addView(tagView);
        }
        TextView addView = new TextView(view.getContext());
        addView.setText("+ 添加标签");
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTags();
            }
        });
        view.addView(addView);
    }

    private void selectTags() {
        if (!(view.getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) view.getContext();
        selectedTags.clear();
        for (TagDetailJsonData tag : tags) {
            selectedTags.put(tag.getTagName(), tag);
        }
        Bundle args = new Bundle();
        args.putLong(SelectTagFragment.KEY_TAG_ID, params.tagId);
        args.putInt(SelectTagFragment.KEY_TOPIC_TYPE, params.topicType);
        Intent intent = FragmentContainerActivity.newIntent(activity, FragmentContainerActivity.class,
                SelectTagFragment.class, "选择标签", args);
        new LocalActivityData(intent, LocalActivityData.Mode.Write).write(selectedTags).write(MAX_TAG_COUNT).finish();
        activity.startActivityForResult(intent, REQUEST_SELECT_TAGS);
    }

    /**
     * 从其他页面返回时重新显示标签
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_TAGS && resultCode == Activity.RESULT_OK) {
            tags.clear();
            tags.addAll(selectedTags.values());
        }
        showTags();
    }

    /**
     * 帖子须属于一个标签：带入的标签 id 或至少一个标签
     */
    public boolean isValid() {
        if (params.tagId > 0 || !tags.isEmpty()) {
            return true;
        }
        UiThreadUtils.toast("请选择帖子的标签");
        return false;
    }

    /**
     * 把当前的标签写回草稿
     */
    public void prepareForPublish() {
        if (draftData == null || draftData.getDraftEntity() == null) {
            return;
        }
        DraftEntity entity = draftData.getDraftEntity();
        entity.setSystemTags("");
        entity.appendTags(tags);
        if (entity.getTagId() <= 0 && !tags.isEmpty()) {
            entity.setTagId(tags.get(0).getTagId());
        }
    }
}
