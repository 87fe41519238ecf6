package pageconfig;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

public class PageConfigs {

    public static PageConfig createPageConfig() {
        return new PageConfig();
    }

    public static RecyclerView.RecycledViewPool createRecycledViewPool() {
        return new RecyclerView.RecycledViewPool();
    }

    /**
     * The hosting activity's config; a page outside a PageConfigProvider gets one of its own.
     */
    public static PageConfig getPageId(Fragment fragment) {
        if (fragment.getActivity() instanceof PageConfigProvider) {
            return ((PageConfigProvider) fragment.getActivity()).getPageConfig();
        }
        return createPageConfig();
    }

    public static String joinKey(String... parts) {
        return TextUtils.join("_", parts);
    }
}
