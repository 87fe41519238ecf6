package com.solvino.qichebaojia.lib.api;

/**
 * The local values used where the remote config sets none.
 */
public interface IRemoteConfigLocalValueProvider extends IRemoteConfigValueProvider {
}
