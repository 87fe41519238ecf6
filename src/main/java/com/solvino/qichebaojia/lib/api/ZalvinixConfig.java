package com.solvino.qichebaojia.lib.api;

public class ZalvinixConfig {
    private IRemoteConfigLocalValueProvider remoteConfigLocalValueProvider;

    public static ZalvinixConfig getDefault() {
        return new Builder().setRemoteConfigLocalValueProvider(new RemoteConfigLocalValueProviders.DefaultProvider()).build();
    }

    public IRemoteConfigLocalValueProvider getRemoteConfigLocalValueProvider() {
        return remoteConfigLocalValueProvider;
    }

    public static class Builder {
        private IRemoteConfigLocalValueProvider remoteConfigLocalValueProvider;

        public Builder buildUpon(ZalvinixConfig config) {
            if (config != null) {
                remoteConfigLocalValueProvider = config.remoteConfigLocalValueProvider;
            }
            return this;
        }

        public Builder setRemoteConfigLocalValueProvider(IRemoteConfigLocalValueProvider provider) {
            remoteConfigLocalValueProvider = provider;
            return this;
        }

        public ZalvinixConfig build() {
            ZalvinixConfig config = new ZalvinixConfig();
            config.remoteConfigLocalValueProvider = remoteConfigLocalValueProvider != null
                    ? remoteConfigLocalValueProvider : new RemoteConfigLocalValueProviders.DefaultProvider();
            return config;
        }
    }
}
