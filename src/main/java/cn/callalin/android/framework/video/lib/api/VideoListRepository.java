/*
 * Holds a paged list of videos together with a page size, a more-pages flag and a current
 * position. Subclasses fill the list through setData and appendData when their getVideoList and
 * getMoreVideoList work completes, and report results through Callback. The protected copy
 * constructor copies each field and puts the items into a new list of its own.
 */
package cn.callalin.android.framework.video.lib.api;

import android.support.annotation.NonNull;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class VideoListRepository implements Serializable {

    private int pageSize;

    private boolean hasMore;

    private final List<Video> itemList = new ArrayList<>(20);

    private int currentIndex;

    public VideoListRepository() {
    }

    protected VideoListRepository(@NonNull VideoListRepository from) {
        this.pageSize = from.pageSize;
        this.hasMore = from.hasMore;
        this.itemList.addAll(from.itemList);
        this.currentIndex = from.currentIndex;
    }

    /**
     * Returns true unless a subclass overrides it, and does not look at hasMore.
     */
    public boolean canLoadMore() {
        return true;
    }

    // region setters & getters

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean hasMore() {
        return hasMore;
    }

    protected void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * An out-of-range currentIndex falls back to the first item. For example, index 5 on a 3-item
     * list returns item 0's id. The method returns -1 only when the list is empty.
     */
    public long getCurrentVideoId() {
        if (CollectionUtils.isNotEmpty(itemList)) {
            int index = (currentIndex >= 0 && currentIndex < itemList.size()) ? currentIndex : 0;
            return itemList.get(index).getId();
        }
        return -1L;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public abstract VideoListRepository makeClone();

    // endregion

    public abstract void getVideoList(Callback callback);
    public abstract void getMoreVideoList(Callback callback);

    /**
     * Builds a new list on each call, so callers that change it do not change the repository's
     * items.
     */
    public List<Video> getData() {
        return new ArrayList<>(itemList);
    }

    /**
     * Removes only the first item with a matching id. currentIndex is not adjusted, so afterwards
     * it may point at a different video.
     */
    public void remove(long videoId) {
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).getId() == videoId) {
                itemList.remove(i);
                break;
            }
        }
    }

    /**
     * Replaces all items, and a null list leaves the repository empty. appendData with null, by
     * contrast, changes nothing.
     */
    protected void setData(List<Video> data) {
        itemList.clear();
        if (data != null) {
            itemList.addAll(data);
        }
    }

    protected void appendData(List<Video> data) {
        if (data != null) {
            itemList.addAll(data);
        }
    }

    public interface Callback {
        void onGetVideoList(List<Video> dataList);

        void onGetVideoError(int errorCode, String responseMessage);

        void onGetVideoNetError(String reason);
    }
}
