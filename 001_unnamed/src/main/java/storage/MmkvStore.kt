/*
 * Wraps one MMKV instance, created lazily by MmkvInstanceProvider on first access, so key setup
 * happens only when a value is first read or written.
 */
package storage

import com.tencent.mmkv.MMKV

internal class MmkvStore(
    instanceId: String,
    encrypted: Boolean
) {
    private val instance = lazy(
        MmkvInstanceProvider(
            encrypted = encrypted,
            instanceId = instanceId
        )
    )

    fun putBoolean(key: String, value: Boolean) {
        getMmkv().encode(key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return getMmkv().decodeBool(key, defaultValue)
    }

    fun getMmkv(): MMKV {
        return instance.value
    }
}
