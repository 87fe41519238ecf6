package cn.callalin.android.ui.framework.fetcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.ui.framework.fetcher.page.PageModel;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageFetcherTest {

    private final List<String> loaded = new ArrayList<>();
    private final List<Integer> pages = new ArrayList<>();
    private int failures;

    private final DataSource.Callback<String> callback = new DataSource.Callback<String>() {
        @Override
        public void onSuccess(PageModel pageModel, List<String> list) {
            pages.add(pageModel.getPage());
            loaded.addAll(list);
        }

        @Override
        public void onFailure(PageModel pageModel) {
            failures++;
        }
    };

    @Test
    public void pagesAreFetchedInTheBackgroundAndAdvanceOnSuccess() throws InterruptedException {
        DataFetcher<String> source = new DataFetcher<String>() {
            @Override
            protected List<String> fetchData(PageModel pageModel) {
                return Arrays.asList("p" + pageModel.getPage() + "a", "p" + pageModel.getPage() + "b");
            }
        };
        PageFetcher<String> fetcher = new PageFetcher<>(
                PageFetcher.createPageModel(PageModel.PageMode.PAGE, 2), source, callback);
        fetcher.resetToPage(1);

        fetcher.loadFirstPage();
        awaitResults(1);
        fetcher.loadNextPage();
        awaitResults(2);

        assertEquals(Arrays.asList(1, 2), pages);
        assertEquals(Arrays.asList("p1a", "p1b", "p2a", "p2b"), loaded);

        fetcher.resetToPage(1);
        fetcher.loadFirstPage();
        awaitResults(3);
        assertEquals(Integer.valueOf(1), pages.get(2));
    }

    @Test
    public void aFailedPageIsReportedAndRetriedOnTheNextLoad() throws InterruptedException {
        final int[] calls = {0};
        DataFetcher<String> source = new DataFetcher<String>() {
            @Override
            protected List<String> fetchData(PageModel pageModel) throws Exception {
                if (calls[0]++ == 0) {
                    throw new Exception("offline");
                }
                return Arrays.asList("x" + pageModel.getPage());
            }
        };
        PageFetcher<String> fetcher = new PageFetcher<>(
                PageFetcher.createPageModel(PageModel.PageMode.PAGE), source, callback);
        fetcher.resetToPage(0);

        fetcher.loadFirstPage();
        long deadline = System.currentTimeMillis() + 5000;
        while (failures == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, failures);

        fetcher.loadNextPage();
        awaitResults(1);
        assertEquals(Arrays.asList("x0"), loaded);
    }

    @Test
    public void aRefreshWhileTheNextPageLoadsShowsOnlyTheFirstPageAgain() {
        final List<PageModel> requests = new ArrayList<>();
        final List<DataSource.Callback<String>> answers = new ArrayList<>();
        DataSource<String> source = new DataSource<String>() {
            @Override
            public void fetch(PageModel pageModel, Callback<String> answer) {
                requests.add(pageModel);
                answers.add(answer);
            }
        };
        PageFetcher<String> fetcher = new PageFetcher<>(
                PageFetcher.createPageModel(PageModel.PageMode.PAGE), source, callback);
        fetcher.resetToPage(1);

        fetcher.loadFirstPage();
        answers.get(0).onSuccess(requests.get(0), Arrays.asList("p1"));
        fetcher.loadNextPage();
        fetcher.loadFirstPage();
        answers.get(1).onSuccess(requests.get(1), Arrays.asList("p2"));
        answers.get(2).onSuccess(requests.get(2), Arrays.asList("p1"));

        assertEquals(Arrays.asList("p1", "p1"), loaded);
    }

    private void awaitResults(int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (pages.size() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("page " + count + " did not arrive", pages.size() >= count);
    }
}
