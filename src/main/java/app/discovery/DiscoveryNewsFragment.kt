/*
 * Loads news only while the fragment is attached and not destroyed.
 */
package app.discovery

import news.NewsFragment

class DiscoveryNewsFragment : NewsFragment() {

    override fun loadData() {
        if (isAdded && !isDestroyed) {
            super.loadData()
        }
    }
}
