package cn.callalin.android.sdk.priv.logic.listener

/**
 * Marks a listener registered by the SDK itself.
 */
interface AdEventCallback
