/*
 * Declares a cache of response entries that can be read, stored and cleared by string key.
 */
package app.net;

import com.bytedance.sdk.adnet.core.a_2;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface Cache2
{
    void clear();
    
    Entry get(String key);
    
    void put(String key, Entry entry);
    
    /**
     * Holds one cached response. ttl and softTtl are absolute times in epoch milliseconds,
     * compared with System.currentTimeMillis().
     */
    public static class Entry
    {
        public List<a_2> allResponseHeaders;
        public byte[] data;
        public String etag;
        public long lastModified;
        public Map<String, String> responseHeaders;
        public long serverDate;
        public long softTtl;
        public int statusCode;
        public long ttl;
        
        public Entry()
        {
            super();
            // Collections.emptyMap() can't be modified, so headers are set by assigning a new map.
            this.responseHeaders = Collections.emptyMap();
        }
        
        public boolean isExpired()
        {
            // An entry is expired only when ttl is strictly before now. For example, ttl 1000 at
            // now 1001 is expired, but ttl equal to now is not. A new Entry with ttl 0 is already
            // expired.
            if(this.ttl < System.currentTimeMillis())
            {
                return true;
            }
            return false;
        }
        
        public boolean isSoftExpired()
        {
            if(this.softTtl < System.currentTimeMillis())
            {
                return true;
            }
            return false;
        }
    }
    
}
