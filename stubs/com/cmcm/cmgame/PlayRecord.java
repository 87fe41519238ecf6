// Stand-in for the game SDK's PlayRecord: a game played, and when.
package com.cmcm.cmgame;

public class PlayRecord {
    private final String gameId;
    private final long playTime;

    public PlayRecord(String gameId, long playTime) {
        this.gameId = gameId;
        this.playTime = playTime;
    }

    public String getGameId() {
        return gameId;
    }

    public long getPlayTime() {
        return playTime;
    }
}
