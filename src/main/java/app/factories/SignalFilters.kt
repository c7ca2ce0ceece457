/*
 * Two steps over a sampled signal, each returning a new array: detrend subtracts a fitted straight
 * line, and movingAverage averages each sample with its neighbours.
 */
package app.factories

/** Removes the least-squares linear trend from [data]. */
fun detrend(data: DoubleArray): DoubleArray {
    if (data.size < 2) return data.copyOf()
    val n = data.size
    var sumX = 0.0
    var sumY = 0.0
    var sumXY = 0.0
    var sumXX = 0.0
    for (i in data.indices) {
        val x = i.toDouble()
        val y = data[i]
        sumX += x
        sumY += y
        sumXY += x * y
        sumXX += x * x
    }
    val denom = n.toDouble() * sumXX - sumX * sumX
    // Example: [1, 3, 5] gives slope 2 and intercept 1, so the output is [0, 0, 0].
    val slope = if (denom == 0.0) 0.0 else (n.toDouble() * sumXY - sumX * sumY) / denom
    val intercept = (sumY - slope * sumX) / n.toDouble()
    val out = DoubleArray(n)
    for (i in data.indices) {
        out[i] = data[i] - (slope * i + intercept)
    }
    return out
}

/** Centered moving average; the window is clipped at both ends of [data]. */
fun movingAverage(data: DoubleArray, window: Int): DoubleArray {
    if (window <= 1) return data.copyOf()
    // An even window reaches half on each side, so a window of 4 averages five samples. With a
    // window of 3, [1, 2, 3, 4] gives [1.5, 2, 3, 3.5].
    val half = window / 2
    val n = data.size
    val out = DoubleArray(n)
    for (i in 0 until n) {
        val start = maxOf(0, i - half)
        val end = minOf(n - 1, i + half)
        var sum = 0.0
        for (j in start..end) sum += data[j]
        out[i] = sum / (end - start + 1)
    }
    return out
}
