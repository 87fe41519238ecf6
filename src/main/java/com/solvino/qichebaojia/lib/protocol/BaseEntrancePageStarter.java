package com.solvino.qichebaojia.lib.protocol;

import android.net.Uri;
import android.text.TextUtils;

import navigation.ProtocolHub;

import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;

/**
 * A route that opens a car page and hands it the entrance page it was opened from.
 */
abstract class BaseEntrancePageStarter implements ProtocolHub.ProtocolHandler {

    /**
     * The URL's entrancePage1 when it has one, else the route's own entrance page.
     */
    protected EntrancePageBase getEntrancePage(Uri uri, EntrancePage.Protocol protocol) {
        String id = uri.getQueryParameter("entrancePage1");
        if (TextUtils.isEmpty(id)) {
            return protocol.entrancePage;
        }
        return EntrancePageBase.from(id, protocol.entrancePage.getName());
    }

    /**
     * The URL's entrancePage1, or the unknown entrance page when it has none.
     */
    static EntrancePageBase entrancePage1(Uri uri) {
        String id = uri.getQueryParameter("entrancePage1");
        return TextUtils.isEmpty(id) ? EntrancePageBase.ENTRANCE_PAGE_1_UNKNOWN : EntrancePageBase.from(id, id);
    }
}
