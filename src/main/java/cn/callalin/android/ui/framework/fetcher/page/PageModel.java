package cn.callalin.android.ui.framework.fetcher.page;

/**
 * 一次分页请求的参数与结果: 按页码或按游标
 */
public class PageModel {

    public static final int DEFAULT_PAGE_SIZE = 20;

    public enum PageMode {
        PAGE, CURSOR
    }

    private PageMode pageMode = PageMode.CURSOR;
    private int page;
    private int pageSize = DEFAULT_PAGE_SIZE;
    private String cursor;
    private String nextPageCursor;
    private Boolean hasMore;

    public PageModel() {
    }

    public PageModel(PageMode pageMode) {
        this.pageMode = pageMode;
    }

    public PageModel(PageMode pageMode, int pageSize) {
        this.pageMode = pageMode;
        this.pageSize = pageSize;
    }

    PageModel(PageModel other) {
        this(other.pageMode, other.pageSize);
        this.page = other.page;
        this.cursor = other.cursor;
    }

    public PageMode getPageMode() {
        return pageMode;
    }

    public void setPageMode(PageMode pageMode) {
        this.pageMode = pageMode;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public String getNextPageCursor() {
        return nextPageCursor;
    }

    public void setNextPageCursor(String nextPageCursor) {
        this.nextPageCursor = nextPageCursor;
    }

    /**
     * 服务端给出的是否还有下一页, 未给出时为 null
     */
    public Boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * 复制请求参数 (不含结果)
     */
    public PageModel copy() {
        return new PageModel(this);
    }
}
