package app.util2

import android.text.TextUtils
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.eventdetail.ErrorState
import app.eventdetail.EventDetailViewModel
import app.eventdetail.LoadingState
import app.eventdetail.ReadyState
import app.player2.DismissibleSheet
import app.player2.PlayerComposables
import app.player2.ScreenState
import app.stats.ui.LocalErrorReporter
import app.ui.screens2.AppScreens
import config.LoggerSettings
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.StateFlow
import logging.LogConfig
import logging.LogEntry
import logging.Logger

object AppUtils {
    var instance: ImageVector? = null

    fun packInts(high: Int, low: Int): Long {
        // The low half is masked so a negative low value does not sign-extend over the high half.
        // For example, packInts(1, -1) gives 0x00000001FFFFFFFF, not -1.
        return (high.toLong() shl 32) or (low.toLong() and 4294967295L)
    }

    fun buildLogPrefix(pid: Int, tid: Int, tag: String): String {
        // For example, pid 1234, tid 5678 and tag "Net" give "(1234|5678)Net".
        return "(" + pid + "|" + tid + ")" + tag
    }

    fun logError(tag: String, message: String) {
        if (LogConfig.enabled) {
            val pid: Int = android.os.Process.myPid()
            val tid: Int = android.os.Process.myTid()
            val logger: Logger = Logger.instance
            val prefix: String = buildLogPrefix(pid, tid, tag)
            val entry: LogEntry = LogEntry("E", prefix, message)
            // The entry is only queued here; writing it is left to the logger's queue consumer.
            // Nothing is queued while LogConfig.enabled is false.
            logger.queue.offer(entry)
        }
    }

    fun formatDouble(value: Double, digits: Int): String {
        val fmtStr: String = "%." + digits + "f"
        // String.format uses the default locale, so the decimal separator may be a comma. For
        // example, formatDouble(3.14159, 2) gives "3.14" in an English locale.
        val formatted: String = String.format(fmtStr, value)
        return formatted
    }

    fun getOrThrow(key: Any?, map: Map<*, *>): Any? {
        val value: Any? = map.get(key)
        // containsKey is checked only when get returns null. This separates a key stored with a
        // null value, which is returned, from a missing key, which throws.
        if (value == null) {
            if (!map.containsKey(key)) {
                val sb: StringBuilder = StringBuilder()
                val msg: StringBuilder = sb.append("Key ")
                msg.append(key)
                msg.append(" is missing in the map.")
                val msgStr: String = sb.toString()
                throw NoSuchElementException(msgStr)
            }
        }
        return value
    }

    fun initLogger(settings: LoggerSettings) {
        val logger: Logger = Logger.instance
        // The check and every field write happen under Logger.lock, so concurrent callers
        // initialize at most once.
        synchronized(Logger.lock) {
            val initialized: Boolean = logger.initialized
            if (!initialized) {
                val tag: String? = settings.tag as String?
                if (TextUtils.isEmpty(tag)) {
                    return
                }
                logger.tag = tag
                logger.first = settings.first
                logger.second = settings.second
                logger.third = settings.third
                val newConfig: LogConfig = LogConfig()
                newConfig.writers = ConcurrentHashMap()
                newConfig.sink = null
                logger.config = newConfig
                val thread: Thread = logger.writerThread
                try {
                    val started: Boolean = logger.threadStarted
                    if (!started) {
                        // The flag is set before start(), so another path reading threadStarted
                        // does not start the same thread twice.
                        logger.threadStarted = true
                        val name: String = "LogWriteThread"
                        thread.setName(name)
                        thread.start()
                    }
                } catch (e: IllegalThreadStateException) {
                    logger.threadStarted = false
                    logger.initialized = false
                } catch (e: Exception) {
                    logger.threadStarted = false
                    logger.initialized = false
                }
                logger.initialized = true
            }
        }
    }

    // True for the Unicode punctuation categories
    fun isPunctuation(codePoint: Int): Boolean {
        val type: Int = Character.getType(codePoint)
        var isPunct: Boolean = type == 23
        if (!isPunct) {
            isPunct = type == 20
        }
        if (!isPunct) {
            isPunct = type == 22
        }
        if (!isPunct) {
            isPunct = type == 30
        }
        if (!isPunct) {
            isPunct = type == 29
        }
        if (!isPunct) {
            isPunct = type == 24
        }
        if (!isPunct) {
            isPunct = type == 21
        }
        return isPunct
    }

    fun hashMapCapacity(expectedSize: Int): Int {
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                return expectedSize + 1
            }
            if (expectedSize < 1073741824) {
                // This sizes the map so expectedSize entries stay under the default 0.75 load
                // factor and never force a rehash. For example, 12 gives 12 / 0.75 + 1 = 17.
                return (expectedSize / 0.75f + 1.0f).toInt()
            }
            // At 2^30 and above, the division would overflow Int, so the maximum is returned
            // instead.
            return Int.MAX_VALUE
        }
        // A negative size is passed back unchanged. pairsToMap and listToMap only call this with
        // sizes of 2 or more.
        return expectedSize
    }

    fun <K, V> pairToMap(pair: Pair<K, V>): Map<K, V> {
        val key: K = pair.component1()
        val value: V = pair.component2()
        val singleton: Map<K, V> = Collections.singletonMap(key, value)
        return singleton
    }

    fun <K, V> pairsToMap(vararg pairs: Pair<K, V>): Map<K, V> {
        // Insertion order is kept, and with duplicate keys the last pair wins.
        val isEmpty: Boolean = pairs.isEmpty()
        if (!isEmpty) {
            val size: Int = pairs.size
            val capacity: Int = hashMapCapacity(size)
            val destination: LinkedHashMap<K, V> = LinkedHashMap(capacity)
            putPairs(destination, pairs)
            return destination
        }
        return emptyMap()
    }

    fun <K, V> minusKey(key: K, map: Map<out K, V>): Map<K, V> {
        val result: LinkedHashMap<K, V> = toLinkedHashMap(map)
        result.remove(key)
        val size: Int = result.size
        // Results of size 0 and 1 are narrowed to the empty and singleton maps. The input map is
        // never modified because the removal happens on a copy.
        when (size) {
            0 -> {
                return emptyMap()
            }
            1 -> {
                return toSingleEntryMap(result)
            }
            else -> {
                return result
            }
        }
    }

    fun <K, V> plusPair(map: Map<out K, V>, pair: Pair<K, V>): Map<K, V> {
        // Copying keeps the original insertion order. An existing key keeps its position but takes
        // the new value.
        if (map.isEmpty()) {
            return pairToMap(pair)
        }
        val destination: LinkedHashMap<K, V> = LinkedHashMap(map)
        val key: K = pair.first
        val value: V = pair.second
        destination.put(key, value)
        return destination
    }

    fun <K, V> putPairs(destination: HashMap<in K, in V>, pairs: Array<out Pair<K, V>>) {
        val pairsLen: Int = pairs.size
        var i: Int = 0
        while (i < pairsLen) {
            val pair: Pair<K, V> = pairs[i]
            val key: K = pair.first
            val value: V = pair.second
            destination.put(key, value)
            i = i + 1
        }
    }

    fun <K, V> listToMap(list: ArrayList<Pair<K, V>>): Map<K, V> {
        val listSize: Int = list.size
        when (listSize) {
            0 -> {
                return emptyMap()
            }
            1 -> {
                val pair: Pair<K, V> = list.get(0)
                return pairToMap(pair)
            }
        }
        val capacity: Int = hashMapCapacity(list.size)
        val dest: LinkedHashMap<K, V> = LinkedHashMap(capacity)
        // With duplicate keys, the later pair's value wins.
        for (pair: Pair<K, V> in list) {
            val key: K = pair.component1()
            val value: V = pair.component2()
            dest.put(key, value)
        }
        return dest
    }

    fun <K, V> copyToMap(map: Map<out K, V>): Map<K, V> {
        val size: Int = map.size
        when (size) {
            0 -> {
                return emptyMap()
            }
            1 -> {
                return toSingleEntryMap(map)
            }
            else -> {
                return toLinkedHashMap(map)
            }
        }
    }

    fun <K, V> toLinkedHashMap(map: Map<out K, V>): LinkedHashMap<K, V> {
        return LinkedHashMap(map)
    }

    fun <K, V> toSingleEntryMap(map: Map<out K, V>): Map<K, V> {
        // This requires a non-empty map, or iterator().next() throws NoSuchElementException.
        // Callers only reach it with exactly one entry.
        val entry: Map.Entry<K, V> = map.entries.iterator().next()
        val key: K = entry.key
        val value: V = entry.value
        val singleton: Map<K, V> = Collections.singletonMap(key, value)
        return singleton
    }

    // Turns two ints packed into a long into the same two values packed as float bits
    fun normalizeBits(packed: Long): Long {
        val highInt: Int = (packed shr 32).toInt()
        // Int-to-float conversion rounds any magnitude above 2^24, so large packed values do not
        // survive exactly.
        val highFloat: Float = highInt.toFloat()
        val highBits: Int = highFloat.toRawBits()
        val highLong: Long = highBits.toLong()
        val lowInt: Int = packed.toInt()
        val lowFloat: Float = lowInt.toFloat()
        val lowBits: Int = lowFloat.toRawBits()
        val lowLong: Long = lowBits.toLong()
        // The low float bits are masked so a negative float does not sign-extend into the high
        // half. The high half needs no mask because shl 32 drops its upper bits. For example, high
        // 1 and low 2 become 0x3F800000_40000000, the raw bits of 1.0f and 2.0f.
        val lowLowerBits: Long = lowLong and 4294967295L
        val result: Long = (highLong shl 32) or lowLowerBits
        return result
    }

    fun multiplyMatrices(
        first: ArrayList<FloatArray>,
        second: ArrayList<FloatArray>,
        size: Int
    ): ArrayList<FloatArray> {
        // An empty list throws here. Every row must be no longer than the first row, or arraycopy
        // throws.
        val firstValue: FloatArray = first.get(0)
        val firstLen: Int = firstValue.size
        val aData: Array<FloatArray> = Array(first.size) { FloatArray(firstLen) }
        var aIdx: Int = 0
        for (vec1 in first) {
            val destA: FloatArray = aData.get(aIdx)
            System.arraycopy(vec1, 0, destA, 0, vec1.size)
            aIdx = aIdx + 1
        }
        val firstBValue: FloatArray = second.get(0)
        val firstBLen: Int = firstBValue.size
        val bData: Array<FloatArray> = Array(second.size) { FloatArray(firstBLen) }
        var bIdx: Int = 0
        for (vec2 in second) {
            val destB: FloatArray = bData.get(bIdx)
            System.arraycopy(vec2, 0, destB, 0, vec2.size)
            bIdx = bIdx + 1
        }
        // Only the top-left size x size block of each input is used. result[i][j] is the sum over
        // k of a[i][k] * b[k][j]. For example, [[1,2],[3,4]] times the identity returns
        // [[1,2],[3,4]].
        val result: Array<FloatArray> = Array(size) { FloatArray(size) }
        var i: Int = 0
        while (i < size) {
            var j: Int = 0
            while (j < size) {
                val row: FloatArray = result.get(i)
                row[j] = 0.0f
                var k: Int = 0
                while (k < size) {
                    val resRow: FloatArray = result.get(i)
                    val resJ: Float = resRow.get(j)
                    val aRow: FloatArray = aData.get(i)
                    val aVal: Float = aRow.get(k)
                    val bRow: FloatArray = bData.get(k)
                    val bVal: Float = bRow.get(j)
                    resRow[j] = aVal * bVal + resJ
                    k = k + 1
                }
                j = j + 1
            }
            i = i + 1
        }
        val toListResult: ArrayList<FloatArray> = ArrayList(size)
        for (vec: FloatArray in result) {
            toListResult.add(vec)
        }
        return toListResult
    }
}
