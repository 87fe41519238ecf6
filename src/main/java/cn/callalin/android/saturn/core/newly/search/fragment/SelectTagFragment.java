package cn.callalin.android.saturn.core.newly.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.newly.search.data.http.model.TagSuggestionResponse;
import cn.callalin.android.saturn.core.newly.search.data.http.request.GroupTagsRequestBuilder;
import cn.callalin.android.saturn.core.newly.search.data.http.request.SearchTagRequestBuilder;
import cn.callalin.android.saturn.core.newly.search.mvp.SearchItemAdapter;
import cn.callalin.android.saturn.core.newly.search.mvp.model.SearchCommonTextModel;
import cn.callalin.android.saturn.core.newly.search.mvp.model.SearchContentModel;
import cn.callalin.android.saturn.core.newly.search.mvp.model.SearchItemModel;
import cn.callalin.android.saturn.core.user.config.LocalActivityData;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发帖选标签：先列出分组里的标签，可按关键词搜索发帖用的标签；点标签选中或取消。
 * 选中的标签记在打开者交来的表里（LocalActivityData：标签表、最多可选几个），“完成”返回打开者
 */
public class SelectTagFragment extends Fragment {

    public static final String KEY_TAG_ID = "tagId";
    public static final String KEY_TOPIC_TYPE = "topicType";

    private SearchItemAdapter adapter;
    private EditText keywordView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saturn__select_tag_fragment, container, false);
        LocalActivityData data = new LocalActivityData(getActivity().getIntent(), LocalActivityData.Mode.Read);
        Map<String, TagDetailJsonData> selectedTags = data.read();
        Integer maxSelectCount = data.read();
        adapter = new SearchItemAdapter(selectedTags, maxSelectCount == null ? 0 : maxSelectCount);
        ((ListView) view.findViewById(R.id.saturn__select_tag_list)).setAdapter(adapter);
        keywordView = (EditText) view.findViewById(R.id.saturn__select_tag_keyword);
        view.findViewById(R.id.saturn__select_tag_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(keywordView.getText().toString().trim());
            }
        });
        view.findViewById(R.id.saturn__select_tag_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
        loadGroupTags();
        return view;
    }

    private void loadGroupTags() {
        final GroupTagsRequestBuilder request = new GroupTagsRequestBuilder()
                .setTagId(String.valueOf(getArguments().getLong(KEY_TAG_ID)))
                .setTopicType(getArguments().getInt(KEY_TOPIC_TYPE));
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<TagDetailJsonData> tags = itemsOf(request.build().execute());
                    List<SearchItemModel> rows = new ArrayList<>();
                    if (!tags.isEmpty()) {
                        rows.add(new SearchItemModel(SearchItemModel.SearchItemType.LABEL, new SearchCommonTextModel("推荐标签")));
                        rows.add(new SearchItemModel(SearchItemModel.SearchItemType.ITEM_SELECTABLE_TAGS,
                                new SearchContentModel<>(tags)));
                    }
                    show(rows);
                } catch (Exception e) {
                    LogUtils.debugThrowable("Saturn", e);
                }
            }
        });
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            UiThreadUtils.toast("请输入标签名");
            return;
        }
        final SearchTagRequestBuilder request = new SearchTagRequestBuilder()
                .setTagType(SearchTagRequestBuilder.SearchTagType.TOPIC)
                .setKeyword(keyword);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<TagDetailJsonData> tags = itemsOf(request.build().execute());
                    List<SearchItemModel> rows = new ArrayList<>();
                    rows.add(new SearchItemModel(SearchItemModel.SearchItemType.LABEL, new SearchCommonTextModel("搜索结果")));
                    for (TagDetailJsonData tag : tags) {
                        rows.add(new SearchItemModel(SearchItemModel.SearchItemType.ITEM_SELECTABLE_TAG, new SearchContentModel<>(tag)));
                    }
                    if (tags.isEmpty()) {
                        rows.add(new SearchItemModel(SearchItemModel.SearchItemType.ITEM_NO_ANSWER, new SearchCommonTextModel("没有找到相关的标签")));
                    }
                    show(rows);
                } catch (Exception e) {
                    LogUtils.debugThrowable("Saturn", e);
                    UiThreadUtils.toast("搜索失败");
                }
            }
        });
    }

    private static List<TagDetailJsonData> itemsOf(TagSuggestionResponse response) {
        return response == null || response.getItemList() == null
                ? new ArrayList<TagDetailJsonData>() : response.getItemList();
    }

    private void show(final List<SearchItemModel> rows) {
        UiThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    adapter.setData(rows);
                }
            }
        });
    }
}
