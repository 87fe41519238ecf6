/*
 * Feeds search result rows to a list, creating a view and presenter for each row type and binding
 * each row's inner model. A row's SearchItemType ordinal serves as its view type, and createView
 * and createPresenter turn that number back into the enum to choose the pair. A private listener,
 * handed to the history row presenter, removes a whole type or one entry. It keeps the history
 * first and last markers, drops a leftover final divider and refreshes. The tag map and limit from
 * the second constructor go to both selectable-tag presenters.
 */
package cn.callalin.android.saturn.core.newly.search.mvp;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.core.newly.search.mvp.model.SearchCommonTextModel;
import cn.callalin.android.saturn.core.newly.search.mvp.model.SearchContentModel;
import cn.callalin.android.saturn.core.newly.search.mvp.model.SearchHistoryItemModel;
import cn.callalin.android.saturn.core.newly.search.mvp.model.SearchItemModel;
import cn.callalin.android.saturn.core.newly.search.mvp.view.SearchChannelItemView;
import cn.callalin.android.saturn.core.newly.search.mvp.view.SearchChildTagsView;
import cn.callalin.android.saturn.core.newly.search.mvp.view.SearchCommonTextView;
import cn.callalin.android.saturn.core.newly.search.mvp.view.SearchCommonTopicView;
import cn.callalin.android.saturn.core.newly.search.mvp.view.SearchDividerView;
import cn.callalin.android.saturn.core.newly.search.mvp.view.SearchHistoryItemView;
import cn.callalin.android.saturn.core.newly.search.mvp.view.SearchNoAnswerView;
import cn.callalin.android.saturn.core.newly.search.mvp.view.SearchTagItemView;
import cn.callalin.android.saturn.core.newly.search.mvp.view.SearchUserItemView;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import presenter.GuidePopupChecker;
import presenter.InquiryGuideDialog;
import presenter.CityChangeDialog;
import presenter.SignUpPopupChecker;
import presenter.SearchChannelItemPresenter;
import presenter.SearchCommonTextPresenter;
import presenter.SearchSelectableTagsPresenter;
import presenter.SearchTagItemPresenter;
import presenter.SearchUserItemPresenter;
import adapter.BaseAdapter2;

public class SearchItemAdapter extends BaseAdapter2<SearchItemModel> {
    /**
     * Passed unchanged to the selectable-tag presenters; stays null when the no-argument
     * constructor is used.
     */
    private Map<String, TagDetailJsonData> tagDetailMap;
    /**
     * Selection limit for those same presenters; stays 0 unless given to the second constructor.
     */
    private int maxSelectCount;
    /**
     * Shared callback instance that createPresenter gives only to the HISTORY_KEYWORDS presenter.
     */
    private SearchItemListener listener = new SearchItemListener() {
        @Override
        public void onItemTypeRemoved(SearchItemModel.SearchItemType searchItemType) {
            if (CollectionUtils.isEmpty(getData())) {
                return;
            }

            List<SearchItemModel> data = getData();
            // Matches are gathered first and then dropped in one removeAll call, because removing
            // from the list while the for-each loop walks it would throw
            // ConcurrentModificationException.
            List<SearchItemModel> tempList = new ArrayList<>();
            for (SearchItemModel item : data) {
                if (item.type == searchItemType) {
                    tempList.add(item);
                }
            }

            if (CollectionUtils.isEmpty(tempList)) {
                return;
            }

            // Example: rows LABEL, HISTORY_KEYWORDS, HISTORY_KEYWORDS, DIVIDER with
            // HISTORY_KEYWORDS removed leave LABEL, DIVIDER, and removeTrailingDivider then leaves
            // LABEL alone.
            data.removeAll(tempList);
            removeTrailingDivider();
            notifyDataSetChanged();
        }

        @Override
        public void onContentRemoved(SearchContentModel model) {
            if (model == null || CollectionUtils.isEmpty(getData())) {
                return;
            }

            List<SearchItemModel> data = getData();
            for (SearchItemModel item : data) {
                // Compares by reference, so only the exact model object passed in matches. The
                // loop stops after the first hit, because continuing the for-each after remove
                // would trip the list's modification check.
                if (model == item.model) {
                    data.remove(item);
                    break;
                }
            }

            // Carry the first/last markers over to the remaining history items
            if (model instanceof SearchHistoryItemModel) {
                SearchHistoryItemModel historyItemModel = (SearchHistoryItemModel) model;
                // Only the first and last markers need moving; removing a middle entry leaves both
                // in place. Example: with history A (first), B, C (last), removing A marks B first
                // and removing C marks B last. If the removed entry was the only one, the list is
                // empty and nothing is marked.
                if (historyItemModel.last || historyItemModel.first) {
                    List<SearchHistoryItemModel> historyItemModels = getHistoryItems();
                    if (!CollectionUtils.isEmpty(historyItemModels)) {
                        if (historyItemModel.first) {
                            historyItemModels.get(0).first = true;
                        }

                        if (historyItemModel.last) {
                            historyItemModels.get(historyItemModels.size() - 1).last = true;
                        }
                    }
                }
            }

            removeTrailingDivider();
            notifyDataSetChanged();
        }

        // Collects, in list order, the history models of the HISTORY_KEYWORDS rows still present
        // after the removal.
        private List<SearchHistoryItemModel> getHistoryItems() {
            List<SearchHistoryItemModel> models = new ArrayList<>();

            for (SearchItemModel item : getData()) {
                if (item.type == SearchItemModel.SearchItemType.HISTORY_KEYWORDS
                        && item.model instanceof SearchHistoryItemModel) {
                    models.add((SearchHistoryItemModel) item.model);
                }
            }

            return models;
        }
    };

    public SearchItemAdapter() {
    }

    public SearchItemAdapter(Map<String, TagDetailJsonData> tagDetailMap, int maxSelectCount) {
        this.tagDetailMap = tagDetailMap;
        this.maxSelectCount = maxSelectCount;
    }

    /**
     * One view type per SearchItemType constant, matching the ordinals that getItemViewType
     * returns.
     */
    @Override
    public int getViewTypeCount() {
        return SearchItemModel.SearchItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a row whose type is the third constant reports view type 2, and createView
        // reads values()[2] back to the same constant.
        return this.dataList.get(position).type.ordinal();
    }

    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        MvpView view = null;
        // A type with no case below leaves the view null.
        SearchItemModel.SearchItemType type = SearchItemModel.SearchItemType.values()[viewType];
        switch (type) {
            case HISTORY_KEYWORDS:
                view = SearchHistoryItemView.newInstance(parent);
                break;
            case KEYWORDS:
            // Shares its view with KEYWORDS; createPresenter tells the two apart by giving each a
            // different presenter.
            case ITEM_SELECTABLE_TAGS:
                view = SearchChildTagsView.newInstance(parent);
                break;
            case LABEL:
                view = SearchCommonTextView.newLabel(parent);
                break;
            case MORE_RESULTS:
                view = SearchCommonTextView.newMoreResults(parent);
                break;
            case ITEM_USER:
                view = SearchUserItemView.newInstance(parent);
                break;
            case ITEM_TAG:
                view = SearchTagItemView.newInstance(parent);
                break;
            case ITEM_CHANNEL:
                view = SearchChannelItemView.newInstance(parent);
                break;
            case ITEM_TOPIC_COMMON:
                view = SearchCommonTopicView.newCommon(parent);
                break;
            case ITEM_TOPIC_VIDEO:
                view = SearchCommonTopicView.newVideo(parent);
                break;
            case ITEM_TOPIC_IMAGE:
                view = SearchCommonTopicView.newImage(parent);
                break;
            case ITEM_TOPIC_AUDIO:
                view = SearchCommonTopicView.newAudio(parent);
                break;
            case ITEM_TOPIC_HELP:
                view = SearchCommonTopicView.newHelp(parent);
                break;
            case ITEM_SELECTABLE_TAG:
                view = SearchCommonTextView.newSelectableTag(parent);
                break;
            case ITEM_NO_ANSWER:
                view = SearchNoAnswerView.newInstance(parent);
                break;
            case DIVIDER:
                view = new SearchDividerView(parent.getContext());
                break;
        }

        return view;
    }

    @Override
    protected MvpPresenter createPresenter(View view, int viewType) {
        MvpPresenter holder = null;
        SearchItemModel.SearchItemType type = SearchItemModel.SearchItemType.values()[viewType];
        switch (type) {
            case HISTORY_KEYWORDS:
                // This is the only presenter that receives the listener, which lets a history row
                // ask the adapter to remove itself or all rows of its type.
                holder = new InquiryGuideDialog((SearchHistoryItemView) view, listener);
                break;
            case KEYWORDS:
                holder = new CityChangeDialog((SearchChildTagsView) view);
                break;
            case ITEM_SELECTABLE_TAGS:
                // tagDetailMap and maxSelectCount come from the second constructor, or are null
                // and 0 otherwise.
                holder = new SearchSelectableTagsPresenter((SearchChildTagsView) view, tagDetailMap, maxSelectCount);
                break;
            case LABEL:
            case MORE_RESULTS:
                holder = new SearchCommonTextPresenter((SearchCommonTextView) view);
                break;
            case ITEM_USER:
                holder = new SearchUserItemPresenter((SearchUserItemView) view);
                break;
            case ITEM_TAG:
                holder = new SearchTagItemPresenter((SearchTagItemView) view);
                break;
            case ITEM_CHANNEL:
                holder = new SearchChannelItemPresenter((SearchChannelItemView) view);
                break;
            case ITEM_TOPIC_COMMON:
            case ITEM_TOPIC_VIDEO:
            case ITEM_TOPIC_IMAGE:
            case ITEM_TOPIC_AUDIO:
                // All four topic kinds share one presenter class; the help topic below uses that
                // same class under its own case.
                holder = new GuidePopupChecker((SearchCommonTopicView) view);
                break;
            case ITEM_TOPIC_HELP:
                holder = new GuidePopupChecker((SearchCommonTopicView) view);
                break;
            case ITEM_SELECTABLE_TAG:
                holder = new SignUpPopupChecker((SearchCommonTextView) view, tagDetailMap, maxSelectCount);
                break;
            case ITEM_NO_ANSWER:
                // Inline presenter: it casts the bound model to SearchCommonTextModel and shows
                // its text. It shows the ask view only when showAsk is true and uses GONE
                // otherwise, so the hidden view takes no space.
                holder = new MvpPresenter((SearchNoAnswerView) view) {
                    @Override
                    public void bind(BaseModel model) {
                        bindText((SearchCommonTextModel) model);
                    }

                    public void bindText(SearchCommonTextModel model) {
                        ((SearchNoAnswerView) this.view).getMessage().setText(model.text);
                        ((SearchNoAnswerView) this.view).getAsk().setVisibility(model.showAsk ? View.VISIBLE : View.GONE);
                    }
                };
                break;
        }
        // Null when the type has no case, which bindPresenter tolerates.
        return holder;
    }

    /**
     * The raw MvpPresenter type makes the bind call unchecked, hence the suppression.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void bindPresenter(MvpPresenter holder, SearchItemModel itemModel) {
        // unbind runs before every bind so that any earlier binding is cleared. The presenter
        // receives the row's inner model, not the SearchItemModel wrapper.
        if (holder != null) {
            holder.unbind();
            holder.bind(itemModel.model);
        }
    }

    /**
     * Checks only the final row and removes it when it is a divider, so the list does not end on a
     * separator after removals; earlier dividers stay.
     */
    private void removeTrailingDivider() {
        List<SearchItemModel> itemModels = getData();
        if (CollectionUtils.isNotEmpty(itemModels)) {
            SearchItemModel lastItem = itemModels.get(itemModels.size() - 1);
            if (lastItem.type == SearchItemModel.SearchItemType.DIVIDER) {
                itemModels.remove(lastItem);
            }
        }
    }

    /**
     * Implemented by the private listener field. onItemTypeRemoved drops every row of one type,
     * and onContentRemoved drops the single row holding a given model.
     */
    public interface SearchItemListener {
        void onItemTypeRemoved(SearchItemModel.SearchItemType type);

        void onContentRemoved(SearchContentModel model);
    }
}
