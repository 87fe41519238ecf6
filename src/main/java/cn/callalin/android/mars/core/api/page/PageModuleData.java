package cn.callalin.android.mars.core.api.page;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页列表数据，带分页信息（页码翻页用 paging，游标翻页用 cursor 与 hasMore）
 */
public class PageModuleData<T> {
    private List<T> data = new ArrayList<>();
    private Paging paging = new Paging();
    private String cursor;
    private boolean hasMore;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public static class Paging {
        private int page;
        private int limit;
        private int total;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
