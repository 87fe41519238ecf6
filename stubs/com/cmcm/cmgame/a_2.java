// Stand-in for the game SDK's main object under its obfuscated names (fYg = the instance; a = init
// or set the game click listener, aUv = start the guest account, yt = start a game, aUA = release).
// Its server and web games can't be reached here: no account is made and no game starts.
package com.cmcm.cmgame;

import android.content.Context;

import com.cmcm.cmgame.util.AppContextProvider;

import app.gamelist.GameConfig;

public final class a_2 {
    public static final a_2 fYg = new a_2();
    private GameConfig config;
    private d_2 imageLoader;
    private b_2 clickListener;

    private a_2() {
    }

    public void a(Context context, GameConfig config, d_2 imageLoader, boolean debug) {
        this.config = config;
        this.imageLoader = imageLoader;
        AppContextProvider.init(context, config.getAppId(), config.getAppHost());
    }

    public void a(b_2 listener) {
        clickListener = listener;
    }

    public void aUv() {
    }

    public void yt(String gameId) {
    }

    public static void aUA() {
        fYg.clickListener = null;
    }

    GameConfig config() {
        return config;
    }
}
