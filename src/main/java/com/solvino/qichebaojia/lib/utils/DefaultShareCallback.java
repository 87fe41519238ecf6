package com.solvino.qichebaojia.lib.utils;

import app.constant.ShareListenerAdapter;

/**
 * The share callback the car pages pass when they need no result: ShareListenerAdapter's
 * defaults, a toast when the channel's app is not installed.
 */
public class DefaultShareCallback extends ShareListenerAdapter {
}
