/*
 * Callback contract that reports an integer count as it changes, and then completion.
 */
package cn.callalin.android.synchronization.data;

public interface PracticeListener {

    public void onProgressChanged(int count);

    public void onLoadComplete();



}
