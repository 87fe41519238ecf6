/*
 * Stores the SDK's flags, times, native library sizes and version as key-value pairs, either in
 * PreferenceStore or in a private SharedPreferences file. The choice comes from
 * com.cm.base.infoc.c_2.aUd().n(). The constructor prepares only the store it picks, and every
 * getter and setter asks again. Since prefs is set only when the answer is false, that answer is
 * expected to stay the same for the life of the process. getInstance creates the single instance
 * on first use and returns it afterwards.
 */
package app.infoc;

import android.content.Context;
import android.content.SharedPreferences;

import app.storage.PreferenceStore;

public class InfocPreferences
{
    private static Context appContext;
    private static InfocPreferences instance;
    private SharedPreferences prefs;
    
    static
    {
        InfocPreferences.appContext = null;
    }
    
    private InfocPreferences()
    {
        super();
        this.prefs = null;
        InfocPreferences.appContext = com.cm.base.infoc.c_2.aUd().aUe();
        if(this.usesRemoteStorage())
        {
            PreferenceStore.init(InfocPreferences.appContext);
        }
        else
        {
            // MODE_MULTI_PROCESS re-reads the file when another process has
            // changed it. The name is the package name directly followed by
            // "infoc_sdk_preferences".
            this.prefs = InfocPreferences.appContext.getSharedPreferences(InfocPreferences.appContext.getPackageName() + "infoc_sdk_preferences", Context.MODE_MULTI_PROCESS);
        }
    }
    
    private boolean usesRemoteStorage()
    {
        return com.cm.base.infoc.c_2.aUd().n();
    }
    
    public static InfocPreferences getInstance()
    {
        if(InfocPreferences.instance == null)
        {
            InfocPreferences.instance = new InfocPreferences();
        }
        
        return InfocPreferences.instance;
    }
    
    public void markReportServiceTime()
    {
        // Stores the wall-clock time in milliseconds at the moment of the call.
        this.putLongPref("report_service_time", System.currentTimeMillis());
    }
    
    public void setLastBatchReportTime(long time)
    {
        this.putLongPref("last_batch_report_time", time);
    }
    
    public boolean isReportAllowed()
    {
        // Reporting counts as allowed until the key is written with false.
        return this.getBooleanPref("isAllowedReportInfo", true);
    }
    
    public void setCrashSoReported(boolean reported)
    {
        this.putBooleanPref("crash_so_reported", reported);
    }
    
    public boolean isCrashSoReported()
    {
        return this.getBooleanPref("crash_so_reported", false);
    }
    
    public long getSoFileSize(String soName)
    {
        // Sizes are kept under the library file name plus _2, for example libCMBaseInfoc.so_2. A
        // result of 0 means no size has been recorded yet.
        return this.getLongPref(soName + "_2", 0L);
    }
    
    public void setSoFileSize(String soName, long size)
    {
        this.putLongPref(soName + "_2", size);
    }
    
    public String getSoVersion()
    {
        return this.getStringPref("SoVersion_new", "");
    }
    
    public void setSoVersion(String version)
    {
        // Null or empty versions are skipped, so the previously stored version stays.
        if(version != null && version.length() != 0)
        {
            this.putStringPref("SoVersion_new", version);
        }
    }
    
    public long getLongPref(String key, long defValue)
    {
        if(this.usesRemoteStorage())
        {
            return PreferenceStore.getLong(key, defValue);
        }
        
        return this.getPrefs().getLong(key, defValue);
    }
    
    public boolean getBooleanPref(String key, boolean defValue)
    {
        if(this.usesRemoteStorage())
        {
            return PreferenceStore.getBoolean(key, defValue);
        }
        
        return this.getPrefs().getBoolean(key, defValue);
    }
    
    public String getStringPref(String key, String defValue)
    {
        if(this.usesRemoteStorage())
        {
            return PreferenceStore.getString(key, defValue);
        }
        
        return this.getPrefs().getString(key, defValue);
    }
    
    public void putBooleanPref(String key, boolean value)
    {
        if(this.usesRemoteStorage())
        {
            PreferenceStore.putBoolean(key, Boolean.valueOf(value));
        }
        else
        {
            // apply() updates the in-memory values at once and writes the file in the background,
            // so a later read in this process sees the new value.
            SharedPreferences.Editor editor = this.getPrefs().edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }
    
    public void putLongPref(String key, long value)
    {
        if(this.usesRemoteStorage())
        {
            PreferenceStore.putLong(key, value);
        }
        else
        {
            SharedPreferences.Editor editor = this.getPrefs().edit();
            editor.putLong(key, value);
            editor.apply();
        }
    }
    
    public void putStringPref(String key, String value)
    {
        if(this.usesRemoteStorage())
        {
            PreferenceStore.putString(key, value);
        }
        else
        {
            SharedPreferences.Editor editor = this.getPrefs().edit();
            editor.putString(key, value);
            editor.apply();
        }
    }
    
    private SharedPreferences getPrefs()
    {
        return this.prefs;
    }
}
