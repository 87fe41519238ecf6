package com.solvino.qichebaojia.lib.utils.event;

import java.io.Serializable;

public class Event implements Serializable {
}
