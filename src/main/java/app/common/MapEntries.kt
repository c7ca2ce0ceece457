package app.common

fun putEntries(firstKey: Int, map: HashMap<Int, String?>, firstValue: String?, secondKey: Int, secondValue: String?) {
    // If both keys are equal, the second value replaces the first.
    map[firstKey] = firstValue
    map[secondKey] = secondValue
}
