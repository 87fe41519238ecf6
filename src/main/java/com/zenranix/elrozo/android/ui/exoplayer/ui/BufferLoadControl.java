/*
 * Decides for ExoPlayer when media loading should continue and when playback may start. It uses
 * time thresholds converted to microseconds, plus a byte target held in a shared DefaultAllocator.
 * The player drives it through callbacks: onTracksSelected sets the byte target from the selected
 * tracks, and shouldContinueLoading and shouldStartPlayback are polled against that target and the
 * allocator's byte count. onPrepared, onStopped and onReleased clear the buffering state, and
 * loading is refused outright while the enabled flag is false.
 */
package com.zenranix.elrozo.android.ui.exoplayer.ui;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.util.PriorityTaskManager;
import com.google.android.exoplayer2.util.Util;

public class BufferLoadControl implements LoadControl {
    public static final int DEFAULT_MIN_BUFFER_MS = 15000;
    public static final int DEFAULT_MAX_BUFFER_MS = 30000;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_MS = 2500;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5000;
    /**
     * Sentinel meaning no fixed byte target, so onTracksSelected derives one from the selected
     * renderers instead.
     */
    public static final int DEFAULT_TARGET_BUFFER_BYTES = -1;
    public static final boolean DEFAULT_PRIORITIZE_TIME_OVER_SIZE_THRESHOLDS = true;
    /**
     * Only the boolean constructor sets this, so a control built through any other constructor
     * loads nothing until setEnabled(true) is called.
     */
    private boolean enabled;

    private final DefaultAllocator allocator;
    private final long minBufferUs;
    private final long maxBufferUs;
    private final long bufferForPlaybackUs;
    private final long bufferForPlaybackAfterRebufferUs;
    private final int targetBufferBytesOverride;
    private final boolean prioritizeTimeOverSizeThresholds;
    private final PriorityTaskManager priorityTaskManager;

    /**
     * Byte target compared with the allocator's total. resetState sets it to 0, and at 0 the size
     * threshold always counts as reached because the allocated total can't be below it.
     */
    private int targetBufferSize;
    /**
     * Result of the previous shouldContinueLoading call. It gives the min/max thresholds their
     * hysteresis and records whether priority 0 is currently held in the task manager.
     */
    private boolean isBuffering;

    public BufferLoadControl(boolean enabled) {
        // Allocator with trim-on-reset enabled and 64 KiB (65,536-byte) allocations; enabled is
        // assigned after the chained constructor, which leaves it false.
        this(new DefaultAllocator(true, 64 * 1024));
        this.enabled = enabled;
    }

    public BufferLoadControl(DefaultAllocator allocator) {
        this(allocator, DEFAULT_MIN_BUFFER_MS, DEFAULT_MAX_BUFFER_MS, DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS, DEFAULT_TARGET_BUFFER_BYTES,
                DEFAULT_PRIORITIZE_TIME_OVER_SIZE_THRESHOLDS);
    }


    public BufferLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
                             int bufferForPlaybackAfterRebufferMs, int targetBufferBytes, boolean prioritizeTimeOverSizeThresholds) {
        // Passes a null PriorityTaskManager, so no priority is ever added or removed.
        this(allocator, minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs,
                targetBufferBytes, prioritizeTimeOverSizeThresholds, null);
    }

    public BufferLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
                             int bufferForPlaybackAfterRebufferMs, int targetBufferBytes, boolean prioritizeTimeOverSizeThresholds,
                             PriorityTaskManager priorityTaskManager) {
        this.allocator = allocator;
        // Multiplying by 1000L widens to long before the product, so large millisecond values
        // can't overflow int; 15000 ms becomes 15,000,000 µs.
        minBufferUs = minBufferMs * 1000L;
        maxBufferUs = maxBufferMs * 1000L;
        bufferForPlaybackUs = bufferForPlaybackMs * 1000L;
        bufferForPlaybackAfterRebufferUs = bufferForPlaybackAfterRebufferMs * 1000L;
        targetBufferBytesOverride = targetBufferBytes;
        this.prioritizeTimeOverSizeThresholds = prioritizeTimeOverSizeThresholds;
        this.priorityTaskManager = priorityTaskManager;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onPrepared() {
        // Keeps the allocator's memory; only the byte target and the buffering flag are cleared.
        resetState(false);
    }

    @Override
    public void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // With the default override of -1, the target is the sum of per-track defaults; any other
        // value, including 0, is used as given.
        targetBufferSize = targetBufferBytesOverride == DEFAULT_TARGET_BUFFER_BYTES
                ? calculateTargetBufferSize(renderers, trackSelections)
                : targetBufferBytesOverride;
        // The allocator receives the same target that shouldContinueLoading and
        // shouldStartPlayback check.
        allocator.setTargetBufferSize(targetBufferSize);
    }

    @Override
    public void onStopped() {
        // Stop and release also reset the allocator, unlike onPrepared.
        resetState(true);
    }

    @Override
    public void onReleased() {
        resetState(true);
    }

    @Override
    public Allocator getAllocator() {
        return allocator;
    }

    @Override
    public long getBackBufferDurationUs() {
        // Zero, so no already played media is kept behind the playback position.
        return 0;
    }

    @Override
    public boolean retainBackBufferFromKeyframe() {
        return false;
    }

    @Override
    public boolean shouldContinueLoading(long playoutPositionUs, float playbackSpeed) {
        // While disabled, loading stops and isBuffering is left unchanged, so the task manager
        // priority doesn't change either.
        if (!enabled) {
            return false;
        }
        boolean targetBufferSizeReached = allocator.getTotalBytesAllocated() >= targetBufferSize;
        boolean wasBuffering = isBuffering;

        // With the defaults (15,000,000 and 30,000,000 µs), a value of 10,000,000 keeps loading
        // whatever the size. At 20,000,000 loading continues only if it was already buffering and
        // is still under the byte target, and above 30,000,000 it stops.
        if (prioritizeTimeOverSizeThresholds) {
            isBuffering = playoutPositionUs < minBufferUs
                    || (playoutPositionUs <= maxBufferUs && isBuffering && !targetBufferSizeReached);
        } else {
            // Size comes first here: once the byte target is reached, loading stops even below the
            // minimum, and otherwise the same min/max hysteresis applies.
            isBuffering = !targetBufferSizeReached
                    && (playoutPositionUs < minBufferUs
                    || (playoutPositionUs <= maxBufferUs && isBuffering));
        }

        // Priority 0 is added only on a false-to-true change and removed only on true-to-false, so
        // each add is paired with one remove.
        if (priorityTaskManager != null && isBuffering != wasBuffering) {
            if (isBuffering) {
                priorityTaskManager.add(0);
            } else {
                priorityTaskManager.remove(0);
            }
        }

        return isBuffering;
    }

    @Override
    public boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering) {
        // Converts the buffered playout time to media time at the given speed before comparing it
        // with the threshold.
        long mediaDurationUs = Util.getMediaDurationForPlayoutDuration(bufferedDurationUs, playbackSpeed);
        // By default, rebuffering needs 5,000,000 µs and a normal start needs 2,500,000 µs.
        long minBufferDurationUs = rebuffering ? bufferForPlaybackAfterRebufferUs : bufferForPlaybackUs;
        // A threshold of 0 or less starts playback at once. The byte target counts only when time
        // isn't prioritized over size.
        return minBufferDurationUs <= 0
                || mediaDurationUs >= minBufferDurationUs
                || (!prioritizeTimeOverSizeThresholds && allocator.getTotalBytesAllocated() >= targetBufferSize);
    }

    /**
     * Sums Util.getDefaultBufferSize for each renderer's track type, skipping indices whose
     * selection is null, so with no selections the target is 0. The selection array must have an
     * entry for every renderer index.
     */
    protected int calculateTargetBufferSize(Renderer[] renderers, TrackSelectionArray trackSelectionArray) {
        int targetBufferSize = 0;
        for (int i = 0; i < renderers.length; i++) {
            if (trackSelectionArray.get(i) != null) {
                targetBufferSize += Util.getDefaultBufferSize(renderers[i].getTrackType());
            }
        }
        return targetBufferSize;
    }

    /**
     * Priority 0 is removed only if it is held, which keeps add and remove balanced; the allocator
     * is reset only when asked.
     */
    private void resetState(boolean resetAllocator) {
        targetBufferSize = 0;
        if (priorityTaskManager != null && isBuffering) {
            priorityTaskManager.remove(0);
        }
        isBuffering = false;
        if (resetAllocator) {
            allocator.reset();
        }
    }
}
