package com.solvino.qichebaojia.lib.model.entity.event;

import com.solvino.qichebaojia.lib.utils.event.Event;

public class RefreshIconClickEvent extends Event {
}
