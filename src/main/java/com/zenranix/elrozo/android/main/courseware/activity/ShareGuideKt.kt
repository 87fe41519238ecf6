/*
 * Builds the share-guide flag key by adding the current kemu style to a fixed prefix, giving one
 * key per kemu.
 */
@file:JvmName("ShareGuideKt")

package com.zenranix.elrozo.android.main.courseware.activity

import prefs.KemuStyleManager

private const val SHOW_GUIDE_KEY_PREFIX = "__first_show_difficult_share_guide__"

fun getShareGuideKey(): String = SHOW_GUIDE_KEY_PREFIX + KemuStyleManager.getInstance().kemuStyle.kemuStyle
