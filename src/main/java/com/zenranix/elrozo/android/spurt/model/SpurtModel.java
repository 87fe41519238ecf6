package com.zenranix.elrozo.android.spurt.model;

/**
 * The user's sprint record on the server.
 */
public class SpurtModel {
    private int mySucCount;

    public int getMySucCount() {
        return mySucCount;
    }

    public void setMySucCount(int mySucCount) {
        this.mySucCount = mySucCount;
    }
}
