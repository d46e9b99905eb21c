/*
 * One named MMKV store. The instance is opened on first use; before MMKV.initialize has run
 * (or if it failed) there is none, and the accessors return null so callers fall back to their
 * defaults. mmkv, getMmkv and getStorage are the names the code uses for the same instance.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public final class PreferenceStore {
    public final String id;

    public PreferenceStore(String id) {
        this.id = id;
    }

    public MMKV mmkv() {
        if (MMKV.getRootDir() == null) {
            return null;
        }
        try {
            return MMKV.mmkvWithID(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public MMKV getMmkv() {
        return mmkv();
    }

    public MMKV storage() {
        return mmkv();
    }

    public MMKV getStorage() {
        return mmkv();
    }

    public String getString(String key, String defaultValue) {
        MMKV kv = mmkv();
        return kv != null ? kv.decodeString(key, defaultValue) : defaultValue;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public int getInt(String key) {
        MMKV kv = mmkv();
        return kv != null ? kv.decodeInt(key, 0) : 0;
    }

    public boolean getBoolean(String key) {
        MMKV kv = mmkv();
        return kv != null && kv.decodeBool(key, false);
    }

    public boolean containsKey(String key) {
        MMKV kv = mmkv();
        return kv != null && kv.containsKey(key);
    }

    /** Stores a small int code (value first, as the callers pass it). */
    public void putByte(int value, String key) {
        MMKV kv = mmkv();
        if (kv != null) {
            kv.encode(key, value);
        }
    }

    public void putBoolean(String key, boolean value) {
        MMKV kv = mmkv();
        if (kv != null) {
            kv.encode(key, value);
        }
    }
}
