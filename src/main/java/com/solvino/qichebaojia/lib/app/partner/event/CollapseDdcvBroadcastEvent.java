package com.solvino.qichebaojia.lib.app.partner.event;

import com.solvino.qichebaojia.lib.utils.event.Event;

public class CollapseDdcvBroadcastEvent extends Event {
}
