package com.solvino.qichebaojia.lib.app.clue;

/**
 * 原生询价页样式：INQUIRY_1 询底价，INQUIRY_2 含全款/分期选择
 */
public enum NativeCluePage {
    INQUIRY_1,
    INQUIRY_2
}
