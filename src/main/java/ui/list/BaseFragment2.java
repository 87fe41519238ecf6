package ui.list;

import android.os.Bundle;
import android.view.View;

public abstract class BaseFragment2 extends BaseFragment3 {

    private boolean allowLoading = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestLoad();
    }

    protected void requestLoad() {
        if (!allowLoading) {
            return;
        }
        onPrepareLoading();
        onStartLoading();
    }

    /**
     * While false the fragment loads nothing; set it back to true, then restart().
     */
    public void setAllowLoading(boolean allowLoading) {
        this.allowLoading = allowLoading;
    }

    protected boolean isAllowLoading() {
        return allowLoading;
    }

    protected void onPrepareLoading() {
    }

    protected void onStartLoading() {
    }
}
