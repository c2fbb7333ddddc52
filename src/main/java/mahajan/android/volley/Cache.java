/*
 * Defines a keyed store of cached responses, where each Entry carries the body bytes, validators,
 * headers and two expiry times checked against the wall clock in milliseconds.
 */
package mahajan.android.volley;

import java.util.Collections;
import java.util.Map;

public interface Cache {

    Entry get(String key);

    void put(String key, Entry entry);

    void initialize();

    void invalidate(String key, boolean fullExpire);

    void remove(String key);

    void clear();

    class Entry {

        public byte[] data;

        public String etag;

        public long serverDate;

        public long lastModified;

        public long ttl;

        public long softTtl;

        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isExpired() {
            // An entry is expired once ttl, an absolute millisecond timestamp, is already past;
            // refreshNeeded applies the same test to softTtl.
            return this.ttl < System.currentTimeMillis();
        }

        public boolean refreshNeeded() {
            return this.softTtl < System.currentTimeMillis();
        }
    }
}
