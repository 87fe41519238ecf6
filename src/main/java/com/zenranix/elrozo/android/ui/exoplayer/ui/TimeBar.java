package com.zenranix.elrozo.android.ui.exoplayer.ui;

import android.support.annotation.Nullable;

/**
 * A time bar that shows a current position, buffered position and duration.
 */
public interface TimeBar {

    /**
     * A listener for changes to a time bar's handle position.
     */
    interface TimeBarScrubListener {

        /**
         * Called when the scrubber starts moving.
         *
         * @param timeBar   The time bar.
         * @param positionMs The scrubber position in milliseconds.
         */
        void onScrubStart(TimeBar timeBar, long positionMs);

        /**
         * Called when the scrubber is dragged to a new position.
         *
         * @param timeBar   The time bar.
         * @param positionMs The scrubber position in milliseconds.
         */
        void onScrubMove(TimeBar timeBar, long positionMs);

        /**
         * Called when the scrubber stops being dragged.
         *
         * @param timeBar   The time bar.
         * @param positionMs The scrubber position in milliseconds.
         * @param canceled   Whether the scrub action was cancelled.
         */
        void onScrubStop(TimeBar timeBar, long positionMs, boolean canceled);

    }

    /**
     * Adds a listener for time bar scrubbing events.
     */
    void addListener(TimeBarScrubListener listener);

    /**
     * Removes a listener for time bar scrubbing events.
     */
    void removeListener(TimeBarScrubListener listener);

    /**
     * Sets the position increment for key presses and accessibility actions, in milliseconds.
     *
     * @param time The time increment in milliseconds.
     */
    void setKeyTimeIncrement(long time);

    /**
     * Sets the number of key presses and accessibility actions required to move from the minimum to
     * maximum position in the time bar.
     *
     * @param count The key count.
     */
    void setKeyCountIncrement(int count);

    /**
     * Sets the position to display as a time, in milliseconds.
     *
     * @param position The position to display, in milliseconds.
     */
    void setPosition(long position);

    /**
     * Sets the position up to which media is buffered, in milliseconds.
     *
     * @param bufferedPosition The buffered position to display, in milliseconds.
     */
    void setBufferedPosition(long bufferedPosition);

    /**
     * Sets the duration in milliseconds.
     *
     * @param duration The duration to display, in milliseconds.
     */
    void setDuration(long duration);

    /**
     * Sets the times of ad groups in milliseconds.
     *
     * @param adGroupTimesMs An array of times for ad groups. May be {@code null}.
     */
    void setAdGroupTimesMs(@Nullable long[] adGroupTimesMs, @Nullable boolean[] playedAdGroups, int adGroupCount);

    /**
     * Sets whether the time bar is enabled.
     *
     * @param enabled Whether the time bar is enabled.
     */
    void setEnabled(boolean enabled);
}
