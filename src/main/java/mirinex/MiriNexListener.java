/*
 * Callback contract: start a refresh and report whether the zone is loading.
 */
package mirinex;

public interface MiriNexListener {

    void onRefresh();

    boolean isZoneLoading();
}
