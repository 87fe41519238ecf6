package com.solvino.qichebaojia.lib.thirdpartyclue;

import java.util.List;

/**
 * Keeps the third-party clue state between pages: the context readied by the page the user is
 * on, the landing context once a provider's page was opened, and whether an inquiry may follow.
 */
public class TpcManager {
    private static final TpcManager INSTANCE = new TpcManager();

    private TpcContext tpcPrepareContext;
    private TpcContext tpcLandingContext;
    private TpcPrepareTiming tpcPrepareTiming = TpcPrepareTiming.ON_CREATE;
    private boolean maybeToLanding;

    public static TpcManager getInstance() {
        return INSTANCE;
    }

    /**
     * Readies the clue for the car a page shows; the offers shown so far are kept.
     */
    public void prepare(long serialId, long carId, List<Long> dealerIds, String cityCode, String pageId,
                        TpcPrepareTiming timing) {
        tpcPrepareContext = TpcContext.newBuilder(tpcPrepareContext)
                .withCar(serialId, carId, dealerIds)
                .withPage(cityCode, pageId, timing)
                .build();
        tpcPrepareTiming = TpcPrepareTiming.ON_CREATE;
        maybeToLanding = false;
    }

    public void reset() {
        tpcPrepareContext = null;
        tpcLandingContext = null;
        tpcPrepareTiming = TpcPrepareTiming.ON_CREATE;
        maybeToLanding = false;
    }

    public TpcContext getTpcPrepareContext() {
        return tpcPrepareContext;
    }

    public TpcContext getTpcLandingContext() {
        return tpcLandingContext;
    }

    public void setTpcLandingContext(TpcContext tpcLandingContext) {
        this.tpcLandingContext = tpcLandingContext;
    }

    public TpcPrepareTiming getTpcPrepareTiming() {
        return tpcPrepareTiming;
    }

    public void setTpcPrepareTiming(TpcPrepareTiming tpcPrepareTiming) {
        this.tpcPrepareTiming = tpcPrepareTiming;
    }

    public boolean isMaybeToLanding() {
        return maybeToLanding;
    }

    public void setMaybeToLanding(boolean maybeToLanding) {
        this.maybeToLanding = maybeToLanding;
    }
}
