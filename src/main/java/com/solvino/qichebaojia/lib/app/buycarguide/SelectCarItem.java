package com.solvino.qichebaojia.lib.app.buycarguide;

/**
 * The "add a car" row at the end of the buy-car guide's car lists.
 */
public class SelectCarItem {
}
