package com.solvino.qichebaojia.lib.model.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The review lists handed from a list page to the detail page, by the id the detail page is
 * opened with.
 */
public class ReputationDataRepository {
    private static final Map<Long, ReputationDataSyncEntity> SYNC_DATA = new HashMap<>();

    public static void putReputationSyncData(long dataId, ReputationDataSyncEntity data) {
        SYNC_DATA.put(dataId, data);
    }

    public static ReputationDataSyncEntity getReputationSyncData(long dataId) {
        return SYNC_DATA.get(dataId);
    }
}
