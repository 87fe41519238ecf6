/*
 * Two counting kinds, UV and PV, with no attached values.
 */
package com.zenranix.elrozo.android.practice.statistics.server.data;

public enum CountType {
    UV,
    PV
}
