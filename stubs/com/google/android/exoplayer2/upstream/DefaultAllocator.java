// Stand-in for ExoPlayer's DefaultAllocator.
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator implements Allocator {
    private final boolean trimOnReset;
    private final int individualAllocationSize;
    private int targetBufferSize;
    private int allocated;

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
        this.trimOnReset = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
    }

    public void setTargetBufferSize(int targetBufferSize) {
        this.targetBufferSize = targetBufferSize;
    }

    public void reset() {
        allocated = 0;
        if (trimOnReset) {
            targetBufferSize = 0;
        }
    }

    @Override
    public int getTotalBytesAllocated() {
        return allocated * individualAllocationSize;
    }
}
