/*
 * Builds maps in three shapes chosen by size: emptyMap for none, a singleton map for one entry,
 * and an insertion-ordered LinkedHashMap otherwise, sized by hashMapCapacity when built from
 * pairs. The helpers that remove or add an entry copy the input first, so the map passed in is not
 * changed.
 */
package app.util2

import java.util.Collections

/**
 * A null result throws only when the key is absent, so a key mapped to null returns null.
 */
fun getOrThrow(key: Any?, map: Map<*, *>): Any? {
    val value: Any? = map.get(key)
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

/**
 * Sizes a table for a 0.75 load factor. 12 entries give 12 / 0.75 + 1 = 17, sizes under 3 give
 * size + 1, and sizes of 2^30 and up give Int.MAX_VALUE.
 */
fun hashMapCapacity(expectedSize: Int): Int {
    if (expectedSize >= 0) {
        if (expectedSize < 3) {
            return expectedSize + 1
        }
        if (expectedSize < 1073741824) {
            return (expectedSize / 0.75f + 1.0f).toInt()
        }
        return Int.MAX_VALUE
    }
    return expectedSize
}

fun <K, V> pairToMap(pair: Pair<K, V>): Map<K, V> {
    val key: K = pair.component1()
    val value: V = pair.component2()
    return Collections.singletonMap(key, value)
}

/**
 * Duplicate keys keep the last value at the first key's position, since LinkedHashMap keeps
 * insertion order when a key is put again.
 */
fun <K, V> pairsToMap(vararg pairs: Pair<K, V>): Map<K, V> {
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

/**
 * After the removal, the result shrinks to emptyMap or a singleton map when zero or one entry
 * remains.
 */
fun <K, V> minusKey(key: K, map: Map<out K, V>): Map<K, V> {
    val result: LinkedHashMap<K, V> = toLinkedHashMap(map)
    result.remove(key)
    val size: Int = result.size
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

/**
 * An existing key keeps its position and gets the new value.
 */
fun <K, V> plusPair(map: Map<out K, V>, pair: Pair<K, V>): Map<K, V> {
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

/**
 * Takes the first entry from the iterator, so the map must not be empty. copyToMap and minusKey
 * call it only when exactly one entry exists.
 */
fun <K, V> toSingleEntryMap(map: Map<out K, V>): Map<K, V> {
    val entry: Map.Entry<K, V> = map.entries.iterator().next()
    val key: K = entry.key
    val value: V = entry.value
    return Collections.singletonMap(key, value)
}
