package com.solvino.qichebaojia.lib.thirdpartyclue.event;

import com.solvino.qichebaojia.lib.utils.event.Event;

public class TpcCallbackSuccessEvent extends Event {
}
