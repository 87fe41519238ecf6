package com.solvino.qichebaojia.lib.model.entity.event;

import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.utils.event.Event;

public class PriceRangeChangeEvent extends Event {
    public PriceRange priceRange;

    public PriceRangeChangeEvent(PriceRange priceRange) {
        this.priceRange = priceRange;
    }
}
