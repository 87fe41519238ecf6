package util;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Builds a list page in order from rows and tasks: execute() runs the tasks one after another
 * and hands each row, and each task's result, to the collector in the order they were added.
 */
public class KnowledgeGeneralPresenter {

    private final StyleTextPresenter collector;
    private final List<Object> entries = new ArrayList<>();

    public KnowledgeGeneralPresenter(StyleTextPresenter collector) {
        this.collector = collector;
    }

    public void add(TopicItemViewModel model) {
        entries.add(model);
    }

    /**
     * The task's result may be one row, a list of rows or null (nothing).
     */
    public void addTask(Callable<Object> task) {
        entries.add(task);
    }

    /**
     * The first failing task stops the page; its API errors are thrown as they are.
     */
    public void execute() throws InternalException, ApiException, HttpException {
        for (Object entry : entries) {
            if (entry instanceof Callable) {
                Object result;
                try {
                    result = ((Callable<?>) entry).call();
                } catch (InternalException | ApiException | HttpException | RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new InternalException(e);
                }
                collector.append(result);
            } else {
                collector.append(entry);
            }
        }
        entries.clear();
    }

    /**
     * Collects the rows of a page.
     */
    public static class StyleTextPresenter {

        private final List<TopicItemViewModel> dataList = new ArrayList<>();

        void append(Object item) {
            if (item instanceof List) {
                for (Object element : (List<?>) item) {
                    append(element);
                }
            } else if (item instanceof TopicItemViewModel) {
                dataList.add((TopicItemViewModel) item);
            }
        }

        public List<TopicItemViewModel> getDataList() {
            return dataList;
        }
    }
}
