/*
 * Maps a list type to its handler: only DEFAULT_LIST_TYPE (3000) yields a DrivingTipsList, and any
 * other value returns null, which CommonList treats as invalid input.
 */
package com.zenranix.elrozo.android.core.list;

import android.content.Intent;

import app.tips2.DrivingTipsList;

public class CommonListFactory {

    private CommonListFactory() {
    }

    public static CommonListHandler create(int listType,
                                           CommonList activity, Intent intent) {
        CommonListHandler handler = null;

        switch (listType) {
            case CommonList.DEFAULT_LIST_TYPE:
                handler = new DrivingTipsList(activity, intent);
                break;
            default:
                handler = null;
                break;

        }

        return handler;
    }
}
