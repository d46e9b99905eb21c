/*
 * Runs one of two steps on a data store, picked by constructor. Mode 0 reads the current value
 * into one holder and the version counter into another. Mode 1 applies a transform to the current
 * value in the given context, checks the value was not mutated, and writes the result only if it
 * differs.
 */
package unnamed

import androidx.datastore.core.CorruptionException

class DataStoreUpdater : suspend () -> Any? {

    val mode: Byte
    val dataStore: un0
    val dataOrContext: Any
    val versionOrTransform: Any

    constructor(data: z53, store: un0, version: x53) {
        mode = 0
        dataOrContext = data
        dataStore = store
        versionOrTransform = version
    }

    constructor(store: un0, context: nh0, transform: (Any?, Any?) -> Any?) {
        mode = 1
        dataStore = store
        dataOrContext = context
        versionOrTransform = transform
    }

    override suspend fun invoke(): Any? {
        when (mode.toInt()) {
            0 -> {
                val version = versionOrTransform as x53
                val data = dataOrContext as z53
                try {
                    data.a = (dataStore.j.value as y51).a(en0(3, null))
                    val counter = dataStore.c()
                    version.a = (counter.b() as Number).toInt()
                } catch (e: CorruptionException) {
                    // Recovers from corrupted data by writing the last read value back.
                    version.a = (dataStore.i(data.a, true) as Number).toInt()
                }
                return Unit
            }

            else -> {
                val current = dataStore.h(true) as em0
                val transformed = uc5.B(dataOrContext as nh0, r(versionOrTransform as (Any?, Any?) -> Any?, current, null, 8.toByte()))
                val stored = current.b
                // The value's hash must still equal the one recorded at read time; otherwise it
                // was changed in place and the error below is raised.
                if ((stored?.hashCode() ?: 0) == current.c) {
                    // An equal result skips the write.
                    if (current.b != transformed) {
                        dataStore.i(transformed, true)
                    }
                    return transformed
                }
                error("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
            }
        }
    }
}
