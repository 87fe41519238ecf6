package com.solvino.qichebaojia.lib.app.homepage;

import java.io.Serializable;

/**
 * The advert banner's row in the home page list; the banner loads its own advert.
 */
public class HomePageAdBannerItem implements Serializable {
}
