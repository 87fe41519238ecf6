/*
 * Callbacks PullToRefreshBehavior sends registered listeners during pull and refresh.
 */
package com.zenranix.elrozo.android.main.behavior;

public interface PullRefreshListener {

    void onPullStart();

    void onPullEnd();

    void onRefreshTriggered(PullToRefreshBehavior behavior);

}
