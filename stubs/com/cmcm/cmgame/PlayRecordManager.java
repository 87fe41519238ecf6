// Stand-in for the game SDK's PlayRecordManager: the games played, latest first. No game can be
// played through the stand-in SDK, so nothing is recorded.
package com.cmcm.cmgame;

import java.util.ArrayList;
import java.util.List;

public final class PlayRecordManager {
    private static final List<PlayRecord> RECORDS = new ArrayList<>();

    private PlayRecordManager() {
    }

    public static synchronized List<PlayRecord> getLastPlayList() {
        return new ArrayList<>(RECORDS);
    }
}
