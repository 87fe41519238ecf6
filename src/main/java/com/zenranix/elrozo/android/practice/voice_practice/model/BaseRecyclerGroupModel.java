package com.zenranix.elrozo.android.practice.voice_practice.model;

/**
 * A list row that heads a group of rows which can be expanded and collapsed under it.
 */
public interface BaseRecyclerGroupModel {
}
