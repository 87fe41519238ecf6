/*
 * Holds the intent extra keys that KnowledgeDetailLauncher writes and KnowledgeDetailActivity
 * reads.
 */
package com.zenranix.elrozo.android.practice.activity

const val LOAD_DATA_KEY = "load_data"
const val KNOWLEDGE_ID_KEY = "knowledge_id"
const val VIP_KNOWLEDGE_KEY = "vip_knowledge"
const val INTENT_SHOW_BOTTOM_BUTTON_KEY = "intent_show_bottom_button"
const val ORIGINAL_LOAD_DATA_KEY = "original_load_data"
const val TITLE_KEY = "title"
