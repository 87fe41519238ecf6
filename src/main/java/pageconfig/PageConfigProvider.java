package pageconfig;

import android.support.v7.widget.RecyclerView;

public interface PageConfigProvider {
    PageConfig getPageConfig();

    RecyclerView.RecycledViewPool getRecycledViewPool();
}
