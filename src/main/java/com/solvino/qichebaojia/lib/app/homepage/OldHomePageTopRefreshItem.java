package com.solvino.qichebaojia.lib.app.homepage;

import java.io.Serializable;

/**
 * The row shown above the feed while it reloads.
 */
public class OldHomePageTopRefreshItem implements Serializable {
}
