package com.solvino.qichebaojia.lib.app.buycarguide;

/**
 * The row of entrances at the top of the buy-car guide's last step.
 */
public class TopEntranceItem {
}
