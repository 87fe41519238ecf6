/*
 * Event carrying a min and max price chosen for Dna; DnaSelectPriceHandler treats 0 in either
 * bound as unbounded and maps the pair to a price bucket.
 */
package com.solvino.qichebaojia.lib.juipter.event;

import event.PropertyEvent;

/**
 * 给Dna使用的事件
 */
public class DnaSelectPriceEvent extends PropertyEvent {
    public static final String EVENT_NAME = "/event/dna_select_price_event";

    private long minPrice;
    private long maxPrice;

    public DnaSelectPriceEvent(long minPrice, long maxPrice) {
        super(EVENT_NAME);
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    public long getMinPrice() {
        return minPrice;
    }

    public long getMaxPrice() {
        return maxPrice;
    }
}
