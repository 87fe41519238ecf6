package com.solvino.qichebaojia.lib.app.dna.event;

import com.solvino.qichebaojia.lib.utils.event.Event;

public class UserInfoChangedBroadcastEvent extends Event {
}
