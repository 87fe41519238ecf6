/*
 * Keeps the app's current city and a separate selected city in one process-wide instance, backed
 * by two preference caches: the last applied location and the user's saved selection. At
 * construction, init restores state in priority order: a saved selection with both code and name,
 * then the cached last location, then the device's last fix, then the built-in default.
 * updateLocation applies a new city, persists it and clears any user selection, while
 * setSelectedLocation records a user choice. Each kind of change goes to its own set of weakly
 * held listeners on the main thread.
 */
package app.location;

import android.support.annotation.NonNull;

import cn.callalin.android.core.location.LocationUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;

import app.prefs.PreferenceStore;
import app.location.model.LocationModelUtils;

import com.alibaba.fastjson.JSON;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import json.JsonUtils;

public class CityLocationManager {
    public static final String DEFAULT_CITY_CODE = "430100";

    // --------------------------------
    // 单例
    // --------------------------------
    private CityLocationManager() {
        init();
    }

    /**
     * The instance is built on first access of SingletonHolder, and class initialization runs that
     * constructor only once.
     */
    public static CityLocationManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final CityLocationManager INSTANCE = new CityLocationManager();
    }

    // --------------------------------
    // 定位
    // --------------------------------
    private final Set<WeakReference<LocationListener>> listeners = new HashSet<>();
    /**
     * Both sets hold WeakReference wrappers, which compare by identity. Adding the same listener
     * twice stores two entries and notifies it twice. A listener with no other strong reference
     * can be collected and is then skipped and pruned.
     */
    private final Set<WeakReference<CityChangeListener>> cityChangeListeners = new HashSet<>();

    private LocationModel currentLocation; // 当前城市
    /**
     * The selected city returned by getSelectedLocation. It is either a user choice or the device
     * location when that shares the current city code, and null otherwise.
     */
    private LocationModel cachedLocation;

    /**
     * True only after a selection was restored in init or set by setSelectedLocation; any real
     * change in updateLocation sets it back to false.
     */
    private boolean userSelected = false;
    /**
     * Baseline for hasCityChanged, filled lazily there or by recordCityCode.
     */
    private String lastCityCode;

    private void init() {
        LocationModel saved = getSavedLocation();
        // A saved selection is used only when both its code and name are non-empty; a missing
        // cache or a model lacking either field falls through to the next source.
        if (saved != null && StringUtils.isNotEmpty(saved.getCityCode()) && StringUtils.isNotEmpty(saved.getCityName())) {
            // updateLocation resets userSelected, cachedLocation and the stored selection, so all
            // are set again after it returns.
            updateLocation(saved);
            userSelected = true;
            cachedLocation = saved;
            PreferenceStore.setSelectLocationCache(JSON.toJSONString(saved));
            return;
        }

        // Without a usable selection, the last applied location is reapplied and the selection is
        // taken from the device fix if it lies in the same city.
        LocationModel backup = getBackupLocation();
        if (backup != null && StringUtils.isNotEmpty(backup.getCityCode()) && StringUtils.isNotEmpty(backup.getCityName())) {
            updateLocation(backup);
            resolveSelectedCity(backup.getCityCode());
        } else {
            // Otherwise the device's last fix becomes both the current and the selected city.
            LocationModel device = getDeviceLocation();
            if (device != null && StringUtils.isNotEmpty(device.getCityCode()) && StringUtils.isNotEmpty(device.getCityName())) {
                updateLocation(device);
                cachedLocation = device;
            } else {
                // The default is assigned directly, so it is not written to the location cache and
                // cachedLocation stays null.
                currentLocation = LocationModelUtils.getDefaultLocation();
            }
        }
    }

    public void addLocationListener(LocationListener listener) {
        synchronized (listeners) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Scans the whole set, removing every entry for the given listener and pruning cleared
     * references along the way.
     */
    public void removeLocationListener(LocationListener listener) {
        synchronized (listeners) {
            Iterator<WeakReference<LocationListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                LocationListener item = iterator.next().get();
                if (item == null || item == listener) {
                    iterator.remove();
                }
            }
        }
    }

    public void addCityChangeListener(CityChangeListener listener) {
        synchronized (cityChangeListeners) {
            cityChangeListeners.add(new WeakReference<>(listener));
        }
    }

    public void removeCityChangeListener(CityChangeListener listener) {
        synchronized (cityChangeListeners) {
            Iterator<WeakReference<CityChangeListener>> iterator = cityChangeListeners.iterator();
            while (iterator.hasNext()) {
                CityChangeListener item = iterator.next().get();
                if (item == null || item == listener) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Rejects null, then does nothing when the new model serializes to the same JSON as the
     * current one. Otherwise it stores a converted model, re-derives the selection from the device
     * fix, writes the location cache and clears the user-selection flag and its cache. Listeners
     * are notified unless no location was set before, as in init.
     */
    public void updateLocation(LocationModel currentCity) {
        if (currentCity == null) {
            throw new IllegalArgumentException("current city could not be null");
        }
        LocationModel old = this.currentLocation;
        if (!isSameLocation(old, currentCity)) {
            this.currentLocation = LocationModelUtils.toLocationModel(currentCity);
            resolveSelectedCity(this.currentLocation.getCityCode());
            saveLocation(this.currentLocation);
            userSelected = false;
            PreferenceStore.setSelectLocationCache("");
            if (old != null) {
                notifyLocationListeners(this.currentLocation);
            }
        }
    }

    /**
     * Example: a current code "110000" and a device fix with code "110000" make the device model
     * the selection. A fix in another city, or no fix at all, leaves no selection.
     */
    private void resolveSelectedCity(String currentCityCode) {
        LocationModel deviceLocation = getDeviceLocation();
        if (deviceLocation != null
                && deviceLocation.getCityCode() != null
                && deviceLocation.getCityCode().equals(currentCityCode)) {
            cachedLocation = deviceLocation;
        } else {
            cachedLocation = null;
        }
    }

    @NonNull
    public LocationModel getCurrentLocation() {
        return JsonUtils.deepCopy(currentLocation, LocationModel.class);
    }

    public String getCityCode() {
        return currentLocation != null ? currentLocation.getCityCode() : null;
    }

    public boolean isDefaultLocation() {
        return LocationModelUtils.isDefaultLocation(currentLocation);
    }

    public String getCityName() {
        return currentLocation != null ? currentLocation.getCityName() : null;
    }

    /**
     * Strips one trailing 市: "北京市" gives "北京". Names without it, and null, come back unchanged.
     */
    public String getShortCityName() {
        String cityName = getCityName();
        if (cityName != null && cityName.endsWith("市")) {
            return cityName.substring(0, cityName.length() - 1);
        }
        return cityName;
    }

    /**
     * Null when LocationUtils has no last fix, since the conversion maps null to null.
     */
    public LocationModel getDeviceLocation() {
        return LocationModelUtils.toLocationModel(LocationUtils.getLastLocation());
    }

    // 上次定位缓存
    private LocationModel getBackupLocation() {
        String locationCache = PreferenceStore.getLocationCache();
        return StringUtils.isEmpty(locationCache) ? null : JSON.parseObject(locationCache, LocationModel.class);
    }

    // 用户选定城市缓存
    private LocationModel getSavedLocation() {
        String selectLocationCache = PreferenceStore.getSelectLocationCache();
        return StringUtils.isEmpty(selectLocationCache) ? null : JSON.parseObject(selectLocationCache, LocationModel.class);
    }

    /**
     * Compares the fastjson trees of both models, so equality covers every serialized field, not
     * just the city code. A null old model never matches a non-null new one.
     */
    private boolean isSameLocation(LocationModel old, LocationModel now) {
        return now != null
                && JSON.toJSON(now).equals(JSON.toJSON(old));
    }

    private void saveLocation(LocationModel locationModel) {
        String jsonString = JSON.toJSONString(locationModel);
        PreferenceStore.setLocationCache(jsonString);
    }

    /**
     * Runs under the set's lock. On the main thread, listeners are called synchronously in
     * iteration order. Otherwise each call is posted to the UI thread, and the runnable holds the
     * listener strongly until it runs.
     */
    private void notifyLocationListeners(final LocationModel newLocation) {
        synchronized (listeners) {
            Iterator<WeakReference<LocationListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                final LocationListener listener = iterator.next().get();
                if (listener != null) {
                    if (UiThreadUtils.isMainThread()) {
                        listener.onLocationChanged(newLocation);
                    } else {
                        UiThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onLocationChanged(newLocation);
                            }
                        });
                    }
                } else {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Same dispatch as notifyLocationListeners, but a null selection notifies nobody.
     */
    private void notifyCityChangeListeners(final LocationModel selectedLocation) {
        if (selectedLocation != null) {
            synchronized (cityChangeListeners) {
                Iterator<WeakReference<CityChangeListener>> iterator = cityChangeListeners.iterator();
                while (iterator.hasNext()) {
                    final CityChangeListener listener = iterator.next().get();
                    if (listener != null) {
                        if (UiThreadUtils.isMainThread()) {
                            listener.onSelectedChanged(selectedLocation);
                        } else {
                            UiThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSelectedChanged(selectedLocation);
                                }
                            });
                        }
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
    }

    public LocationModel getSelectedLocation() {
        return cachedLocation;
    }

    /**
     * Persists the choice as the saved selection that init tries first on the next start; the next
     * real change in updateLocation discards it.
     */
    public void setSelectedLocation(LocationModel selectedLocation) {
        this.cachedLocation = selectedLocation;
        this.userSelected = true;
        PreferenceStore.setSelectLocationCache(JSON.toJSONString(selectedLocation));
        notifyCityChangeListeners(selectedLocation);
    }

    public boolean isUserSelected() {
        return userSelected;
    }

    /**
     * The first call with no baseline records the current code and returns false. Example: with
     * baseline "110000", a later updateLocation to another code makes this true until
     * recordCityCode moves the baseline.
     */
    public boolean hasCityChanged() {
        if (StringUtils.isEmpty(lastCityCode)) {
            lastCityCode = currentLocation.getCityCode();
        }
        return !lastCityCode.equals(currentLocation.getCityCode());
    }

    public void recordCityCode() {
        lastCityCode = currentLocation.getCityCode();
    }

    public interface LocationListener {
        void onLocationChanged(@NonNull LocationModel location);
    }

    public interface CityChangeListener {
        void onSelectedChanged(@NonNull LocationModel location);
    }
}
