/*
 * Pools byte and int arrays by length under a byte budget, picks and saves a server selection, and
 * builds an ad measurement session, all from the same five untyped fields. Each method casts those
 * fields to its own types. For the pool, servers is the array store, fallbackServers the key pool,
 * selectedServer the per-class length counts and cacheEnabled the adapter map. For server
 * selection, they hold country lists, the chosen server and a flag. put adds arrays and trims to
 * maxSize, while getArray and allocateArray take them out. selectServer or selectRandom saves a
 * SelectedServer and then calls clearCachesAndReturn.
 */
package app.evdetec.pool

import a6.CreativeTypes
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import app.evdetec.common.models.Country
import app.evdetec.common.models.SelectedServer
import app.evdetec.free.ui.activities.NewSchoolActivity
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.internal.ads.av0
import com.google.android.gms.internal.ads.ax0
import com.google.android.gms.internal.ads.e90
import com.google.android.gms.internal.ads.fv0
import com.google.android.gms.internal.ads.in1
import com.google.android.gms.internal.ads.la0
import com.google.android.gms.internal.ads.lj0
import com.google.android.gms.internal.ads.oj0
import com.google.android.gms.internal.ads.qj0
import com.google.android.gms.internal.ads.yu0
import com.google.android.gms.internal.ads.z5_2
import com.google.android.gms.internal.ads.zu0
import com.google.firebase.crashlytics.FirebaseCrashlytics
import f4.ConfigStorage
import f4.MmkvStores
import i3.Protocol
import m3.AppStorage
import pa.JsonMapper
import t5.Preconditions
import t8.ConfigParser
import v3.Host
import java.io.Serializable
import java.util.ArrayDeque
import java.util.NavigableMap
import java.util.Random
import java.util.TreeMap
import java.util.UUID

class LruArrayPool : lj0 {

    /**
     * Byte budget for pooled arrays: put skips any array above half of it and trims down to it.
     * zza_5 reads it as a creative type code instead.
     */
    @JvmField
    var maxSize = 0

    /**
     * Running total of element size times length for every pooled array. zza_5 passes it on as the
     * event type.
     */
    @JvmField
    var currentSize = 0

    /**
     * Holds an ArrayAdapterCore in the pool methods, a List<Country> in getServers and
     * selectServer, and a version String in zza_5.
     */
    @JvmField
    var servers: Any? = null

    /**
     * Holds a KeyPool in the pool methods, a List<Country> in getFallbackServers, and the video
     * events owner String in zza_5.
     */
    @JvmField
    var fallbackServers: Any? = null

    /**
     * Holds a HashMap of per-class length counts in getSizeMap, a SelectedServer in
     * getSelectedServer, and a WebView in zza_5.
     */
    @JvmField
    var selectedServer: Any? = null

    /**
     * Holds the adapter HashMap in getAdapter, a Boolean in isCacheEnabled, and session data
     * String in zza_5.
     */
    @JvmField
    var cacheEnabled: Serializable? = null

    /**
     * This and the next two properties go through getSelectedServer, so reading them may load the
     * selection from storage.
     */
    val countryName: String
        get() {
            return getSelectedServer().countryName
        }

    val serverPort: Int
        get() {
            // Returns the selected server's id field.
            return getSelectedServer().id
        }

    val protocol: Protocol
        get() {
            return getSelectedServer().protocol
        }

    /**
     * Keeps one count per pooled array length and drops the key when its count reaches zero, so
     * getArray's ceilingKey never offers a length with nothing pooled. For example, {16=2} becomes
     * {16=1} and then loses key 16. A length with no entry throws.
     */
    fun decrement(arrayClass: Class<*>, size: Int) {
        val sizes = getSizeMap(arrayClass)
        val current = sizes[size]
            ?: throw NullPointerException("Tried to decrement empty size, size: $size, this: $this")
        if (current == 1) {
            sizes.remove(size)
            return
        }
        sizes[size] = current - 1
    }

    /**
     * Removes entries through removeLast until the byte total fits. Each eviction subtracts
     * element size times length; if getElementSizeInBytes gives 4, a length-100 int array frees
     * 400.
     */
    fun trimToSize(size: Int) {
        while (this.currentSize > size) {
            val evicted = (this.servers as ArrayAdapterCore).removeLast()
            Preconditions.checkNotNull(evicted)
            val adapter = getAdapter(evicted.javaClass)
            val length = adapter.getArrayLength(evicted)
            this.currentSize = this.currentSize - adapter.getElementSizeInBytes() * length
            decrement(evicted.javaClass, adapter.getArrayLength(evicted))
            if (Log.isLoggable(adapter.getTag(), Log.VERBOSE)) {
                Log.v(adapter.getTag(), "evicted: " + adapter.getArrayLength(evicted))
            }
        }
    }

    /**
     * Searches every country's servers for the given id. sign stores the server's index within its
     * country and signCountry the country's index. If the id is absent, it picks at random from
     * the fallback list instead.
     */
    fun selectServer(server: Host, serverId: Int) {
        for (index in 0 until getServers().size) {
            for (serverIndex in 0 until getServers()[index].servers.size) {
                if (getServers()[index].servers[serverIndex].id == serverId) {
                    val data = SelectedServer(
                        id = serverId,
                        sign = serverIndex,
                        protocol = getServers()[index].servers[serverIndex].protocol,
                        config = getServers()[index].servers[serverIndex].config,
                        password = getServers()[index].servers[serverIndex].password,
                        signCountry = index,
                        countryName = getServers()[index].country,
                        countryCode = getServers()[index].countryCode,
                        quality = getServers()[index].servers[serverIndex].quality
                    )
                    saveSelectedServer(data)
                    clearCachesAndReturn(server)
                    return
                }
            }
        }
        selectRandom(server, true)
    }

    /**
     * Synchronized with put, since both change the store, the counts and currentSize.
     */
    @Synchronized
    fun getArray(arrayClass: Class<*>, size: Int): Any {
        // ceilingKey gives the smallest pooled length at or above the request, so the array
        // returned can be longer than asked.
        val possibleSize = getSizeMap(arrayClass).ceilingKey(size)
        if (possibleSize != null) {
            val current = this.currentSize
            // Reuse a larger array only while the pool is at most half full or the array is not too oversized.
            if (current == 0 || this.maxSize / current >= 2 || possibleSize <= size * 8) {
                // Reuses a key from the pool queue when one is waiting and creates one otherwise.
                // The key is set to the larger length so the store lookup targets it.
                val keyPool = this.fallbackServers as KeyPool
                val poolable = (keyPool.queue as ArrayDeque<*>).poll() as Poolable?
                val key = (poolable ?: keyPool.create()) as SizeKey
                key.size = possibleSize
                key.arrayClass = arrayClass
                return allocateArray(key, arrayClass)
            }
        }
        // Exact-size path: if the store has no array of this length, allocateArray creates one.
        val keyPool = this.fallbackServers as KeyPool
        val poolable = (keyPool.queue as ArrayDeque<*>).poll() as Poolable?
        val key = (poolable ?: keyPool.create()) as SizeKey
        key.size = size
        key.arrayClass = arrayClass
        return allocateArray(key, arrayClass)
    }

    /**
     * Builds one adapter per class on first use and caches it. Only IntArray (kind 1) and
     * ByteArray (kind 0) are accepted, and any other class throws. The kind later picks the array
     * type in allocateArray.
     */
    fun getAdapter(arrayClass: Class<*>): ArrayAdapter {
        @Suppress("UNCHECKED_CAST")
        val adapters = this.cacheEnabled as HashMap<Class<*>, ArrayAdapter>
        val adapter = adapters[arrayClass]
        if (adapter == null) {
            val newAdapter: ArrayAdapter
            if (arrayClass == IntArray::class.java) {
                newAdapter = ArrayAdapter(1)
            } else {
                if (arrayClass != ByteArray::class.java) {
                    throw IllegalArgumentException("No array pool found for: " + arrayClass.simpleName)
                }
                newAdapter = ArrayAdapter(0)
            }
            adapters[arrayClass] = newAdapter
            return newAdapter
        }
        return adapter
    }

    @Suppress("UNCHECKED_CAST")
    fun getFallbackServers(): List<Country> {
        // An empty list is the not-loaded signal. A stored empty list or a failed parse therefore
        // leaves it empty, and each later call re-reads and re-parses the preference.
        if ((fallbackServers as List<*>).isEmpty()) {
            // A missing preference parses as "[]", giving an empty list.
            val json = AppStorage.store.preferences().getString("k67") ?: "[]"
            var list: List<Country>
            try {
                val result = JsonMapper().fromJson(Array<Country>::class.java, json) as Array<Country>
                list = result.toList()
            } catch (e: Exception) {
                val message = "Exception: " + e.message
                val crashlytics = FirebaseCrashlytics.getInstance()
                // Failures while reporting to Crashlytics are caught and themselves recorded.
                runCatching {
                    crashlytics.log(message)
                    crashlytics.recordException(e)
                }.exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                list = emptyList()
            }
            fallbackServers = list
        }
        return fallbackServers as List<Country>
    }

    fun isCacheEnabled(): Boolean {
        // Reads storage once with default false, and caches the result in the field.
        if (cacheEnabled == null) {
            cacheEnabled = AppStorage.store.getBoolean("k69", false)
        }
        return cacheEnabled as Boolean
    }

    fun allocateArray(key: SizeKey, arrayClass: Class<*>): Any {
        val adapter = getAdapter(arrayClass)
        // A found array leaves the pool, so its bytes and its length count are removed. The key is
        // not handed back to the key pool here.
        val array = (this.servers as ArrayAdapterCore).get(key)
        if (array != null) {
            val length = adapter.getArrayLength(array)
            this.currentSize = this.currentSize - adapter.getElementSizeInBytes() * length
            decrement(arrayClass, adapter.getArrayLength(array))
        }
        if (array == null) {
            if (Log.isLoggable(adapter.getTag(), Log.VERBOSE)) {
                Log.v(adapter.getTag(), "Allocated " + key.size + " bytes")
            }
            // A miss allocates a fresh array of key.size, which may be the larger length chosen in
            // getArray.
            return when (adapter.kind) {
                0 -> ByteArray(key.size)
                else -> IntArray(key.size)
            }
        }
        return array
    }

    fun getSelectedServer(): SelectedServer {
        // An id of -1 marks the selection as not loaded, and AppStorage then supplies it.
        if ((this.selectedServer as SelectedServer).id == -1) {
            this.selectedServer = AppStorage.loadSelectedServer()
        }
        return this.selectedServer as SelectedServer
    }

    @Suppress("UNCHECKED_CAST")
    fun getServers(): List<Country> {
        // Same lazy parsing and failure handling as getFallbackServers, but from a different
        // preference key, and it fills servers.
        if ((servers as List<*>).isEmpty()) {
            val json = AppStorage.store.preferences().getString("k66") ?: "[]"
            var list: List<Country>
            try {
                val result = JsonMapper().fromJson(Array<Country>::class.java, json) as Array<Country>
                list = result.toList()
            } catch (e: Exception) {
                val message = "Exception: " + e.message
                val crashlytics = FirebaseCrashlytics.getInstance()
                runCatching {
                    crashlytics.log(message)
                    crashlytics.recordException(e)
                }.exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                list = emptyList()
            }
            servers = list
        }
        return servers as List<Country>
    }

    fun getSizeMap(arrayClass: Class<*>): NavigableMap<Int, Int> {
        @Suppress("UNCHECKED_CAST")
        val sizes = this.selectedServer as HashMap<Class<*>, NavigableMap<Int, Int>>
        var map = sizes[arrayClass]
        if (map == null) {
            // A TreeMap keeps lengths sorted, which getArray's ceilingKey depends on.
            map = TreeMap()
            sizes[arrayClass] = map
        }
        return map
    }

    @Synchronized
    fun put(array: Any) {
        val arrayClass = array.javaClass
        val adapter = getAdapter(arrayClass)
        val length = adapter.getArrayLength(array)
        val arrayBytes = adapter.getElementSizeInBytes() * length
        // Arrays larger than half the budget are dropped rather than pooled; with maxSize 1000, a
        // 600-byte array is not kept.
        if (arrayBytes <= this.maxSize / 2) {
            val keyPool = this.fallbackServers as KeyPool
            val poolable = (keyPool.queue as ArrayDeque<*>).poll() as Poolable?
            val key = (poolable ?: keyPool.create()) as SizeKey
            key.size = length
            key.arrayClass = arrayClass
            (this.servers as ArrayAdapterCore).put(key, array)
            val sizes = getSizeMap(arrayClass)
            val current = sizes[key.size]
            // Increments the count for this length, starting at 1, then adds the bytes and trims
            // in case the budget is exceeded.
            sizes[key.size] = if (current != null) 1 + current else 1
            this.currentSize += arrayBytes
            trimToSize(this.maxSize)
        }
    }

    /**
     * isEmpty chooses the fallback list when true and the main list when false.
     */
    fun selectRandom(server: Host, isEmpty: Boolean) {
        var totalServers = 0
        for (index in 0 until (if (isEmpty) getFallbackServers() else getServers()).size) {
            totalServers += (if (isEmpty) getFallbackServers() else getServers())[index].servers.size
        }
        // Picks a uniform index over all servers, then walks countries in order, and servers
        // within each, until the counter matches. With countries of 2 and 3 servers, index 3
        // selects the second country's server 1. With no servers, the loops do not run, so nothing
        // is saved and no callback fires.
        val randomNumber = if (totalServers > 0) Random().nextInt(totalServers) else 0
        var counter = 0
        val defaultList: List<Country> = if (isEmpty) getFallbackServers() else getServers()
        for (index in 0 until defaultList.size) {
            for (serverIndex in 0 until defaultList[index].servers.size) {
                if (counter == randomNumber) {
                    val selected = defaultList[index].servers[serverIndex]
                    val currentCountry = defaultList[index]

                    val data = SelectedServer(
                        id = selected.id,
                        sign = serverIndex,
                        protocol = selected.protocol,
                        config = selected.config,
                        password = selected.password,
                        signCountry = index,
                        countryName = currentCountry.country,
                        countryCode = currentCountry.countryCode,
                        quality = selected.quality
                    )
                    saveSelectedServer(data)
                    clearCachesAndReturn(server)
                    return
                }
                counter += 1
            }
        }
    }

    /**
     * The field is set before the !!, so null is stored in memory and then the call throws.
     */
    fun setCacheEnabled(enabled: Boolean?) {
        this.cacheEnabled = enabled
        AppStorage.store.putBoolean("k69", enabled!!)
    }

    fun saveSelectedServer(server: SelectedServer) {
        // The in-memory selection is replaced first, so a serialization failure still leaves the
        // new server active for this process.
        this.selectedServer = server
        try {
            val json = JsonMapper().toJson(server)
            AppStorage.store.preferences().putString("k68", json)
        } catch (e: Exception) {
            val message = "Exception: " + e.message
            val crashlytics = FirebaseCrashlytics.getInstance()
            runCatching {
                crashlytics.log(message)
                crashlytics.recordException(e)
            }.exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
        }
    }

    fun clearCachesAndReturn(server: Host) {
        // Only these five protocols clear the three MMKV stores and import the parsed config when
        // ConfigStorage reports a count of zero or less for it. Other protocols go straight to the
        // callback.
        if (protocol == Protocol.TROJAN
            || protocol == Protocol.VMESS
            || protocol == Protocol.VLESS
            || protocol == Protocol.SHADOWSOCKS
            || protocol == Protocol.SOCKS) {
            MmkvStores.mainStore().clearAll()
            MmkvStores.secondStore.value.clearAll()
            MmkvStores.thirdStore.value.clearAll()
            val config: String = getSelectedServer().config
            if (ConfigStorage.configCount(config) <= 0) {
                ConfigStorage.importConfigs(ConfigParser.parse(config))
            }
        }
        (server as NewSchoolActivity).onServerSelected()
    }

    // Builds an OMID HTML ad session for the web view.
    override fun zza_5(): Any? {
        // Each pool field is read as a session input; a field holding another type makes its cast
        // throw.
        val version = servers as String?
        val creativeType = maxSize
        val videoEventsOwner = fallbackServers as String?
        val webView = selectedServer as WebView?
        val sessionData = cacheEnabled as String?
        val eventType = currentSize
        // Checks a fixed name, then requires a non-empty version, throwing for null or empty.
        if (TextUtils.isEmpty("Google")) {
            throw IllegalArgumentException("Name is null or empty")
        }
        if (TextUtils.isEmpty(version)) {
            throw IllegalArgumentException("Version is null or empty")
        }
        val partner = e90("Google", version)
        val impressionOwner = la0.k("javascript")
        val creative = la0.m(CreativeTypes.toValue(creativeType))
        val none = fv0.NONE
        // An impression owner that resolves to NONE ends the call with a logged error and a null
        // result.
        if (impressionOwner == none) {
            zzo.zzi("Omid html session error; Unable to parse impression owner: javascript")
            return null
        }
        if (creative == null) {
            zzo.zzi("Omid html session error; Unable to parse creative type: " + CreativeTypes.toName(creativeType))
            return null
        }
        val videoOwner = la0.k(videoEventsOwner)
        // Video creatives also need a known video events owner; otherwise the call returns null.
        if (creative == av0.VIDEO && videoOwner == none) {
            zzo.zzi("Omid html session error; Video events owner unknown for video creative: " + videoEventsOwner.toString())
            return null
        }
        val context = z5_2(partner, webView, sessionData, "", yu0.HTML)
        val configuration = ax0.a(creative, la0.l(oj0.c(eventType)), impressionOwner, videoOwner, true)
        // The session is built only after the activation flag is set; otherwise the call throws.
        if (!in1.z.b) {
            throw IllegalStateException("Method called before OM SDK activation")
        }
        // Each session gets a fresh random UUID string as its identifier.
        val session = zu0(configuration, context, UUID.randomUUID().toString())
        return qj0(session, context)
    }
}
