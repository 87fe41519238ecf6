package ui.list;

import android.os.Bundle;
import android.view.View;

public abstract class BaseFragment2 extends BaseFragment3 {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestLoad();
    }

    protected void requestLoad() {
        onPrepareLoading();
        onStartLoading();
    }

    protected void onPrepareLoading() {
    }

    protected void onStartLoading() {
    }
}
