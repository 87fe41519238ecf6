// Stand-in for the game SDK's GameSdk: the ad ids given at init.
package com.cmcm.cmgame;

import app.gamelist.GameConfig;

public final class GameSdk {
    private GameSdk() {
    }

    public static Config getConfig() {
        return new Config(a_2.fYg.config());
    }

    public static final class Config {
        private final GameConfig config;

        Config(GameConfig config) {
            this.config = config;
        }

        public AdIds getAdIds() {
            return new AdIds(config == null ? null : config.getTtInfo());
        }
    }

    public static final class AdIds {
        private final GameConfig.TtInfo info;

        AdIds(GameConfig.TtInfo info) {
            this.info = info;
        }

        public String getFullVideoId() {
            return info == null ? null : info.getFullVideoId();
        }

        public String getRewardVideoId() {
            return info == null ? null : info.getRewardVideoId();
        }

        public String getBannerId() {
            return info == null ? null : info.getBannerId();
        }

        public String getInterId() {
            return info == null ? null : info.getInterstitialId();
        }
    }
}
