/*
 * Keeps an int (count), a mode tag (open) and an untyped payload (value), and reuses them across
 * many unrelated jobs. Each secondary constructor fixes open and fills count and value for one
 * job. Each method then casts value to the type that job stored. The jobs include a growable long
 * list, a growable char buffer, a bitmap compressor, a dialog builder, a varint reader, a block
 * mixer, a token hasher and the retry-aware callbacks for reward verification. A method called on
 * an instance built for another job fails with a ClassCastException.
 */
package app.evdetec.free.ui.activities

import ads.RewardAdListener
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.RemoteException
import android.util.Base64OutputStream
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ListAdapter
import android.widget.ListView
import androidx.appcompat.app.AlertController.RecycleListView
import app.response.ServerRoutes
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.internal.ads.ab_2
import com.google.android.gms.internal.ads.aj0
import com.google.android.gms.internal.ads.bj0
import com.google.android.gms.internal.ads.d71
import com.google.android.gms.internal.ads.db_2
import com.google.android.gms.internal.ads.dx0
import com.google.android.gms.internal.ads.ee1
import com.google.android.gms.internal.ads.eu0
import com.google.android.gms.internal.ads.fr0
import com.google.android.gms.internal.ads.gt0
import com.google.android.gms.internal.ads.gu0
import com.google.android.gms.internal.ads.h4_2
import com.google.android.gms.internal.ads.ja_2
import com.google.android.gms.internal.ads.kf
import com.google.android.gms.internal.ads.lf
import com.google.android.gms.internal.ads.lf0
import com.google.android.gms.internal.ads.lm0
import com.google.android.gms.internal.ads.m9_2
import com.google.android.gms.internal.ads.mx
import com.google.android.gms.internal.ads.o1_2
import com.google.android.gms.internal.ads.q60
import com.google.android.gms.internal.ads.r0_2
import com.google.android.gms.internal.ads.sr0
import com.google.android.gms.internal.ads.t81
import com.google.android.gms.internal.ads.u6_2
import com.google.android.gms.internal.ads.uw
import com.google.android.gms.internal.ads.yw
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selvirio.vpn.R
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.PriorityQueue

/**
 * count is a length, quality, theme id, retry delay or state, depending on the job; open picks
 * which branch of a shared callback runs; value holds the object that the chosen branch casts and
 * uses.
 */
@Suppress("FunctionName")
class DataHolder(
    @JvmField var count: Int,
    @JvmField val open: Int,
    @JvmField var value: Any?,
    ) : zc.g_2, o1_2, t81,

    Continuation<Any?, Any>, l5.a_2, u0.m  {

   private fun handleError(e: Throwable)  {
   }

    /**
     * count becomes 0 only when all three flags are false, so (false, true, false) gives count 1;
     * open is always 11 here.
     */
    constructor(
        i: Boolean,
        second: Boolean,
        moreEmail: Boolean
    ) : this(
        if (!i && !second && !moreEmail) 0 else 1, 11, null as Any?
    )

    constructor(marker: Byte, open: Int) : this(0, open, null as Any?) {
        // Any open other than 15, 16, 18 or 19 stores a bj0(8), which is the scratch buffer that
        // readVarint expects.
        when (open) {
            // Preset for b(): JPEG at quality 100.
            15 -> {
                value = Bitmap.CompressFormat.JPEG
                count = 100
            }

            // A one-element list holding null, with count matching its size of 1.
            16 -> {
                count = 1
                value = Collections.singletonList(null)
            }

            // count stays 0 and value stays null; toString for open 18 reads value as a CharArray
            // of length count.
            18 -> {
            }

            19 -> {
                count = 255
                value = null
            }

            else -> value = bj0(8)
        }
    }

    /**
     * With open 7, count starts at 0 and the LongArray of the given capacity backs addAll, get and
     * appendZero. With any other open, count is the capacity and value is a kf(2), which is what
     * computeHashes needs.
     */
    constructor(capacity: Int, open: Int) : this(
        if (open == 7) 0 else capacity,
        open,
        if (open == 7) LongArray(capacity) else kf(2)
    )

    /**
     * Open 4 keeps the caller's array itself and demands exactly four ints, since encodeBlock
     * indexes key words 0 to 3. Other opens copy the array into a d71, so later changes by the
     * caller do not leak in; null maps to the shared d71.c.
     */
    constructor(initial: Int, open: Int, values: IntArray?) : this(0, open, null as Any?) {
        when (open) {
            4 -> {
                val length = values!!.size
                if (length != 4) {
                    // Sizes the builder for the exception message, which wraps the bad length
                    // between two ja_2.a pieces.
                    val capacity = a6.c_2.d(length, 44)
                    val message = StringBuilder(capacity).append(ja_2.a(""))
                        .append(length).append(ja_2.a("")).toString()
                    throw IllegalArgumentException(message)
                }
                count = initial
                value = values
            }

            else -> {
                count = initial
                value = if (values != null) {
                    val copy = Arrays.copyOf(values, values.size)
                    d71(copy, copy.size)
                } else {
                    d71.c
                }
            }
        }
    }

    /**
     * Open 16 with count 0, so the list's current size is not reflected in count.
     */
    constructor(list: ArrayList<*>) : this(count = 0, open = 16, value = list)

    /**
     * The resolved theme id is kept in count so build() can create the dialog with the same theme
     * that wrapped the builder's context.
     */
    constructor(context: Context) : this(0, 13, null as Any?) {
        val i = k.e_2.e(context, 0)
        value = k.b(ContextThemeWrapper(context, k.e_2.e(context, i)))
        count = i
    }

    /**
     * Open 14 with the given number and text stored as they are.
     */
    constructor(b_3: Int, text: String?) : this(b_3, 14, text)

    /**
     * target is both the payload and the argument of p6.a0_2.h, which runs before the constructor
     * returns.
     */
    constructor(target: n6.b, count: Int) : this(count, 1, target) {
        p6.a0_2.h(target)
    }

    /**
     * Applies the stored state number to the stored bottom sheet and returns true to report the
     * click as handled.
     */
    override fun a(view: View): Boolean {
        (value as BottomSheetBehavior<*>).setState(count)
        return true
    }

    /**
     * Open 6 swallows the failure; every other open reports it under a fixed tag through
     * zzt.zzh().d.
     */
    override fun zza(e: Throwable) {
        when (open) {
            6 -> {
            }

            else -> zzt.zzh().d("BufferingUrlPinger.attributionReportingManager", e)
        }
    }

    /**
     * Success callback. Open 6 writes a key derived from count into a Bundle taken from the uw
     * payload; other opens treat o as a String and route it by the fr0 flag i0.
     */
    override fun zzb(o: Any?) {
        when (open) {
            6 -> {
                val extras: Bundle = ((value as uw).d as lf0).e
                val key = a6.c_2.a(count)
                a6.c_2.v(zzt.zzk() as t6.b, extras, key)
            }

            else -> {
                val source = value as sr0
                val s = o as String
                val a: fr0 = source.a
                // When i0 is false the string goes straight to gu0.b together with a.x0 and the
                // gt0.
                if (!a.i0) {
                    val c2: gu0 = source.c
                    val e: gt0 = source.e
                    c2.b(s, a.x0, e, null)
                } else {
                    val d1: eu0 = source.d
                    val b1 = source.b.b
                    // The entry is stamped with the current wall-clock time and carries count,
                    // then is wrapped in an ee1 and passed to aj0.a.
                    val currentTimeMillis = System.currentTimeMillis()
                    val entry = m9_2(currentTimeMillis, b1, s, count)
                    val a1: aj0 = d1.a
                    a1.a(ee1(22, a1, entry, false))
                }
            }
        }
    }

    /**
     * Compresses with the stored format and quality (JPEG at 100 for open 15). resource.b() runs
     * only after the bitmap has been read, and the bytes are returned wrapped in g5.b0_2.
     */
    override fun b(resource: z4.x_2, options: x4.i_2): z4.x_2 {
        val stream = ByteArrayOutputStream()
        (resource.get() as Bitmap).compress(value as Bitmap.CompressFormat, count, stream)
        resource.b()
        return g5.b0_2(stream.toByteArray())
    }

    /**
     * A network failure is handled like an empty response: the same retry is scheduled with count
     * as its argument, on the activity for open 0 or on the listener otherwise.
     */
    override fun l(call: zc.d_2, error: Throwable) {
        when (open) {
            0 -> {
                val dataHolder = value as RewardAdActivity
                RewardAdActivity.retryVerification(count, dataHolder)
            }

            else -> {
                RewardAdListener.scheduleRetry(value as RewardAdListener, count)
            }
        }
    }

    /**
     * Copies the k.b builder fields into the controller of a new dialog created with the theme id
     * held in count. Controller views (s, r, t) are only updated if they already exist, so the
     * fields alone carry the values otherwise.
     */
    fun build(): k.e_2 {
        val p = value as k.b
        val dialog = k.e_2(p.a, count)
        val d: k.d_2 = dialog.f
        // When p.e is set it goes to d.u and p.d and p.c are skipped entirely.
        if (p.e != null) {
            d.u = p.e
        } else {
            if (p.d != null) {
                d.d = p.d
                if (d.s != null) {
                    d.s.setText(p.d)
                }
            }
            if (p.c != null) {
                d.q = p.c
                if (d.r != null) {
                    d.r.setVisibility(View.VISIBLE)
                    d.r.setImageDrawable(p.c)
                }
            }
        }
        if (p.f != null) {
            d.e = p.f
            if (d.t != null) {
                d.t.setText(p.f)
            }
        }
        // Each button is registered only when its text is present: p.g with p.h under -1, p.i with
        // p.j under -2.
        if (p.g != null) {
            d.b(
                -1, p.g, p.h
            )
        }
        if (p.i != null) {
            d.b(
                -2, p.i, p.j
            )
        }
        // A list is built only when p.m is set; the inflated RecycleListView becomes d.f.
        if (p.m != null) {
            val listView: RecycleListView = p.b.inflate(
                d.y, null
            ) as RecycleListView
            val layout: Int
            // p.o selects layout d.z and also single-choice mode below; otherwise d.A is used.
            layout = if (p.o) d.z else d.A
            var listAdapter: ListAdapter? = p.m as ListAdapter?
            if (listAdapter == null) {
                listAdapter = k.c_2(
                    p.a, layout, android.R.id.text1, null
                )
            }
            d.v = listAdapter
            d.w = p.p
            // A click listener is attached only when p.n is set.
            if (p.n != null) {
                listView.onItemClickListener = k.a_2(p, d)
            }
            if (p.o) {
                listView.choiceMode = ListView.CHOICE_MODE_SINGLE
            }
            d.f = listView
        }
        // Touch-outside cancelling is turned on only for cancelable dialogs; a non-cancelable
        // dialog keeps the platform default.
        dialog.setCancelable(p.k)
        if (p.k) {
            dialog.setCanceledOnTouchOutside(true)
        }
        // Cancel and dismiss listeners are always cleared, while a key listener is attached only
        // when p.l is set.
        dialog.setOnCancelListener(null)
        dialog.setOnDismissListener(null)
        val keyListener = p.l
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener)
        }
        return dialog
    }

    /**
     * Appends all values after the first count slots. Example: count 3, capacity 4, adding 5 gives
     * needed 8 > 4, so the array grows to max(8, 8) = 8. With count 3, capacity 10, adding 2 there
     * is no growth.
     */
    fun addAll(jArr: LongArray) {
        val length = jArr.size
        val i = count + length
        val jArr2 = value as LongArray
        val length2 = jArr2.size
        if (i > length2) {
            value = Arrays.copyOf(jArr2, Math.max(length2 + length2, i))
        }
        System.arraycopy(jArr, 0, value as LongArray, count, length)
        count = i
    }

    /**
     * Bounds are checked against count, not the array size. Index 5 with count 3 throws "Invalid
     * index 5, size is 3".
     */
    fun get(i: Int): Long {
        return if (i < 0 || i >= count) {
            val i3: Int = count
            StringBuilder(i3.toString().length + 24 + i.toString().length).apply {
                append("Invalid index ").append(i).append(", size is ").append(i3)
            }.toString().let { throw IndexOutOfBoundsException(it) }
        } else (value as LongArray).get(i)
    }

    /**
     * Continuation: on success the dx0 result and the bytes from the ab_2 payload go to an h4_2
     * whose b is set to count before a() runs.
     */
    override fun then(task: Task<Any?>): Any {
        // task.result is read only after isSuccessful, and a failed task returns false.
        if (task.isSuccessful) {
            val j = count.toLong()
            val result = task.result as dx0
            val bytes = ((value as ab_2).e() as db_2).b()
            val writer = h4_2(result, bytes)
            writer.b = j
            writer.a()
            return true
        }
        return false
    }

    /**
     * Reward verification response handler. A null body or a "check again" answer schedules
     * another attempt with count, while other answers end the attempt.
     */
    override fun i(call: zc.d_2, result: zc.o0) {
        when (open) {
            0 -> {
                val activity = value as RewardAdActivity
                // The body may be null, and that case is retried instead of being treated as
                // failure.
                val body = result.b as ServerRoutes?
                if (body != null) {
                    if (body.isSuccessful()) {
                        val vpn = activity.vpnConnection
                        // Confirmation reaches the VPN service only when it is bound; otherwise a
                        // successful answer changes nothing here.
                        if (vpn.isConnected) {
                            try {
                                activity.rewardConfirmed = true
                                vpn.vpnBinder.onRewardVerified()
                                // The screen switches to the success view only after the ad reward
                                // was earned, and notification 1002 is cancelled in the same step.
                                if (activity.rewardEarned) {
                                    activity.rewardPrompt.visibility = View.GONE
                                    activity.resultPrompt.visibility = View.VISIBLE
                                    activity.resultText.text = activity.getString(R.string.your_reward_is_verified_enjoy_free_vpn)
                                    activity.failed.visibility = View.GONE
                                    activity.done.visibility = View.VISIBLE
                                    activity.done.d()
                                    val nm = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                    nm.cancel(1002)
                                }


                            } catch (e: RemoteException) {
                                val crashlytics = FirebaseCrashlytics.getInstance()
                                // If logging itself throws, that throwable is recorded on a fresh
                                // Crashlytics instance so the handler never rethrows.
                                runCatching {
                                    crashlytics.log("RemoteException, validateReward in Activity, code: E10006")
                                    crashlytics.recordException(e)
                                }.exceptionOrNull()?.let {
                                    FirebaseCrashlytics.getInstance().recordException(it)
                                }
                            }
                        }
                    } else if (body.isCheckAgain()) {
                        // Same retry path as the null-body case.
                        RewardAdActivity.retryVerification(count, activity)
                    } else {
                        // A final refusal marks retries as exhausted; the failure view is shown
                        // only if the reward was earned.
                        activity.retriesExhausted = true
                        if (activity.rewardEarned) {
                            activity.rewardPrompt.visibility = View.GONE
                            activity.resultPrompt.visibility = View.VISIBLE
                            activity.resultText.text = activity.getString(R.string.reward_verification_failed)
                            activity.done.visibility = View.GONE
                            activity.failed.visibility = View.VISIBLE
                            activity.failed.d()
                        }
                    }
                } else {
                    RewardAdActivity.retryVerification(count, activity)
                }
            }

            else -> {
                // Listener branch: a success raises retryCount by one and pushes it both to the
                // activity's gift views and to the VPN binder.
                val listener = value as RewardAdListener
                val rBody = result.b as ServerRoutes?
                if (rBody != null) {
                    if (rBody.isSuccessful()) {
                        val vpnMg = listener.vpnManager
                        val aActivity = listener.activityRef.a as NewSchoolActivity
                        ++listener.retryCount
                        aActivity.giftCount = listener.retryCount
                        aActivity.updateGiftViews(aActivity.giftCount, 4)
                        aActivity.giftCount = listener.retryCount
                        aActivity.updateGiftViews(aActivity.giftCount, 4)
                        vpnMg.vpnBinder.setRewardCount(listener.retryCount)
                        val nm2 = listener.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        nm2.cancel(1002)
                    } else if (rBody.isCheckAgain()) {
                        RewardAdListener.scheduleRetry(listener, count)
                    } else if (listener.adDismissed) {
                        // A refusal after the ad was dismissed is remembered as a pending reward;
                        // a refusal before that is dropped.
                        listener.rewardPending = true
                    }
                } else {
                    // A null body retries just like "check again".
                    RewardAdListener.scheduleRetry(listener, count)
                }
            }
        }
    }

    /**
     * Appends a zero, doubling the array when full. Example: count 4, size 4 gives size 8, then
     * slot 4 is written and count becomes 5.
     */
    fun appendZero() {
        if (count == (value as LongArray).size) {
            value = (value as LongArray).copyOf(count * 2)
        }
        (value as LongArray)[count++] = 0
    }

    /**
     * Reads one length-prefixed number into the bj0 buffer's array and adds the bytes consumed to
     * count.
     */
    @Throws(IOException::class)
    fun readVarint(input: r0_2): Long {
        val p = value as bj0
        // Only the leading byte is read first, because it decides how many more follow.
        input.j(p.a, 0, 1, false)
        val b = p.a[0].toInt() and 255
        // A zero leading byte has no marker bit; the method returns Long.MIN_VALUE and count is
        // not advanced.
        if (b == 0) {
            return Long.MIN_VALUE
        } else {
            // The position of the first set bit in the leading byte gives the total length.
            var extraBytes = 0
            var length = 0
            var b2 = 128
            // Walks b2 down from 128 until it hits a set bit. For b = 0x40 the loop stops at b2 =
            // 64 with length 2 and extraBytes 1.
            while (true) {
                length = extraBytes + 1
                if ((b and b2) != 0) break
                b2 = b2 shr 1
                extraBytes = length
            }
            // Clears the marker bit, so 0x41 with b2 = 64 leaves 1, and 0x81 with b2 = 128 also
            // leaves 1.
            var read2 = b and (b2.inv())
            // Remaining bytes are read into the buffer from index 1 on, and each is shifted in
            // big-endian order below.
            input.j(p.a, 1, extraBytes, false)
            var i = 0
            while (i < extraBytes) {
                i++
                read2 = (p.a[i].toInt() and 255) + (read2 shl 8)
            }
            // count grows by the whole length, the leading byte included: 1 for 0x81 and 2 for
            // 0x40.
            count = count + length
            return read2.toLong()
        }
    }

    /**
     * Mixes two 32-bit halves with a four-word key and writes the eight result bytes to bs, which
     * must hold at least eight.
     */
    fun encodeBlock(
        bs: ByteArray, i: Int
    ) {
        // The key is the IntArray kept by the open 4 constructor, so exactly four words are
        // indexed by the "and 3" masks.
        val key = value as IntArray
        // count is the first half and i the second; neither field is changed.
        var i2 = count
        var i3 = i
        val i4 = 3
        var i5 = 0
        val i6 = -64255200
        val i7 = 1340169305
        // Rounds mix both halves with the key until the running sum reaches its end value.
        while (i5 != i6) {
            // The sum in i5 advances by i7 with Int wrap-around between the two half updates, so
            // the two key lookups use different sums.
            i2 += (((i3 shl 4) xor (i3 ushr 5)) + i3) xor (i5 + key[i5 and i4])
            i5 += i7
            i3 += (key[(i5 ushr 11) and i4] + i5) xor (((i2 shl 4) xor (i2 ushr 5)) + i2)
        }
        // Both halves are written big-endian. Each "and 255 shl 24 shr 24" only sign-extends one
        // byte, which toByte keeps unchanged.
        bs[0] = (i2 shr 24).toByte()
        bs[1] = (i2 shr 16 and 255 shl 24 shr 24).toByte()
        bs[2] = (i2 shr 8 and 255 shl 24 shr 24).toByte()
        bs[3] = (i2 and 255 shl 24 shr 24).toByte()
        bs[4] = (i3 shr 24).toByte()
        bs[5] = (i3 shr 16 and 255 shl 24 shr 24).toByte()
        bs[6] = (i3 shr 8 and 255 shl 24 shr 24).toByte()
        bs[7] = (i3 and 255 shl 24 shr 24).toByte()
    }

    /**
     * Appends into the char buffer at count; an empty string returns before any growth.
     */
    fun appendText(str: String) {
        val length = str.length
        if (length == 0) {
            return
        }
        // Example: count 10, size 16, adding 8 needs 18, so the buffer grows to max(20, 18) = 20
        // before the copy.
        ensureCapacity(count, length)
        str.toCharArray(value as CharArray, count, 0, str.length)
        count = count + length
    }



    /**
     * Grows value to hold i + i2 chars, using i rather than count as the base.
     */
    fun ensureCapacity(i: Int, i2: Int) {
        val i3 = i + i2
        val cArr = value as CharArray?
        val length = cArr!!.size
        // The "<=" grows even on an exact fit, so a 16-char buffer needing 16 still grows to 32
        // when i is 16.
        if (length <= i3) {
            // New size is max(2 * i, i + i2).
            var i4 = i * 2
            if (i3 >= i4) {
                i4 = i3
            }
            value = Arrays.copyOf(cArr, i4)
        }
    }

    /**
     * Returns the char buffer to the shared pool rc.b.c.
     */
    @Suppress("UNCHECKED_CAST")
    fun release() {
        val pool = rc.b.c
        val cArr = value as CharArray
        // Size check and insert share one lock, so concurrent releases cannot both pass the limit.
        synchronized(pool) {
            // pool.a tracks pooled chars; a buffer that would reach rc.a_2.a is simply not kept.
            if (pool.a + cArr.size < rc.a_2.a) {
                pool.a = pool.a + cArr.size
                (pool.b as fb.h_2<CharArray>).addLast(cArr)
            }
        }
    }

    /**
     * Builds a Base64 string from hashed token windows of the lowercased inputs. An empty input
     * list produces "" because splitting "" leaves only trailing empties, which are dropped.
     */
    fun computeHashes(set: ArrayList<*>):String?{
        val sb = StringBuilder()

        // Locale.US keeps lowercasing independent of the device locale.
        for(i in 0 until set.size){
            sb.append((set[i] as String).lowercase(Locale.US)) ; sb.append('\n');
        }
        val lines = sb.toString()
        val segments=lines.split("\n").dropLastWhile { it.isEmpty() }.toTypedArray();
        if(segments.isNotEmpty()){

            val stream=ByteArrayOutputStream(4096);
            val bStream=Base64OutputStream(stream,10);
            // The queue gets count as its initial capacity and a u6_2(4) comparator; count is also
            // passed to every q60.k call.
            val sortedSegments = PriorityQueue<lf>(count, u6_2(4));

            var l2: Int;
            l2 = 0;
            // Each line is tokenized with mx.l; lines with no tokens add nothing.
            while (l2 < segments.size) {

                val k_tokens =
                    mx.l(segments[l2], false);
                if (k_tokens.isNotEmpty()) {
                    val tokenCount = k_tokens.size
                    // Lines with six or more tokens hash every six-token window; shorter lines add
                    // one hash over all their tokens.
                    if (tokenCount >= 6) {
                        var i2: Long;

                        i2 = q60.v(6, k_tokens);

                        q60.k(count, i2, q60.n(k_tokens, 0, 6), 6, sortedSegments);
                        var o: Int;
                        o = 1;
                        // Rolling hash over each window of six tokens.
                        while (o < k_tokens.size - 5) {
                            // Window o covers tokens o to o+5, so token o-1 leaves and o+5 enters.
                            // With 8 tokens the windows start at 0, 1 and 2.
                            val remove = mx.b(k_tokens[o - 1])
                            val add = mx.b(k_tokens[o + 5])
                            val hashSubString = q60.n(k_tokens, o, 6)
                            val q = q60.q(5, 16785407L)
                            // Removes the leaving token's share scaled by q60.q(5, 16785407L),
                            // then multiplies by 16785407. Adding 1073807359 before subtracting a
                            // term already reduced below it keeps the result non-negative.
                            val rolled = (i2 + 1073807359L - (remove + 2147483647L) % 1073807359L * q % 1073807359L) % 1073807359L *
                                16785407L % 1073807359L
                            i2 = ((add + 2147483647L) % 1073807359L + rolled) % 1073807359L
                            q60.k(count, i2, hashSubString, k_tokens.size, sortedSegments)
                            o = o + 1
                        }
                    } else {
                        // Only one hash is added, over the whole short line.
                        q60.k(count, q60.v(tokenCount, k_tokens), q60.n(k_tokens, 0, tokenCount)
                        , tokenCount, sortedSegments);
                    }
                }
                l2 = l2 + 1;
            }
            // PriorityQueue iteration follows heap order, not sorted order.
            val iter = sortedSegments.iterator();
            while (iter.hasNext()) {
                val entry = iter.next();

                // Each entry's b is encoded by the kf payload's b1 before being written out.
                try {
                    val encoded = (value as kf).b1(entry.b)

                    bStream.write(encoded);
                } catch (e: IOException) {
                    zzo.zzg("Error while writing hash to byteStream", e);
                    // The first write failure stops the loop, and whatever was written so far is
                    // still returned.
                    break
                }

            }


            // Closing the Base64 stream flushes its final partial group into stream.
            try {
                bStream.close();
            } catch (e2: IOException) {
                zzo.zzg("HashManager: Unable to convert to Base64.", e2);
            }

            // The text is returned only if closing stream succeeds; otherwise the method falls
            // through to "".
            try {
                stream.close();
                val res = stream.toString();

                return res

            } catch (e3: IOException) {
                zzo.zzg("HashManager: Unable to convert to Base64.", e3);
            }

        }


        return ""
    }

    /**
     * Open 3 prints count and the d71 entries; open 18 prints the buffer; other opens use the
     * default.
     */
    override fun toString(): String {
        when (open) {
            3 -> {
                val brands = value as d71
                val list = ArrayList<Any?>(brands.b)
                var i = 0
                while (true) {
                    val size = brands.b
                    if (i >= size) {
                        break
                    }
                    // yw.l0 is handed the index and current size before every read of brands.a.
                    yw.l0(i, size)
                    list.add(lm0.x(brands.a[i]))
                    i++
                }
                // Example output form: UnsupportedBrands{major=X, compatible=[Y, Z]}, with each
                // number turned into text by lm0.x.
                val major = lm0.x(count)
                val compatible = list.toString()
                val capacity = a6.c_2.g(major.length + 37, 1, compatible)
                return StringBuilder(capacity).append("UnsupportedBrands{major=").append(major).append(", compatible=")
                    .append(compatible).append("}").toString()
            }

            // Only the first count chars count; slots past count are ignored.
            18 -> return String(value as CharArray, 0, count)
            else -> return super.toString()
        }
    }

    /**
     * True when value is non-null; a non-null payload of another type throws instead of returning.
     */
    fun isSet(): Boolean = (value as t4.a_2?) != null



}
