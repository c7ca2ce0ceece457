/*
 * Multiplies two square matrices given as lists of float rows and returns the product as a new
 * list of rows. Both inputs are first copied into arrays sized by their first row, then a triple
 * loop fills a size-by-size result. For size 2, A=[[1,2],[3,4]] and B=[[5,6],[7,8]] give
 * result[0][0] = 1*5 + 2*7 = 19.
 */
package app.util2

fun multiplyMatrices(
    first: ArrayList<FloatArray>,
    second: ArrayList<FloatArray>,
    size: Int
): ArrayList<FloatArray> {
    // Both lists must be non-empty, and no row may be longer than the first row, or the copy below
    // throws. Shorter rows are padded with zeros.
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
    val result: Array<FloatArray> = Array(size) { FloatArray(size) }
    var i: Int = 0
    while (i < size) {
        var j: Int = 0
        while (j < size) {
            val row: FloatArray = result.get(i)
            // The cell is reset before the k loop adds its terms onto it.
            row[j] = 0.0f
            var k: Int = 0
            while (k < size) {
                val resRow: FloatArray = result.get(i)
                val resJ: Float = resRow.get(j)
                val aRow: FloatArray = aData.get(i)
                val aVal: Float = aRow.get(k)
                val bRow: FloatArray = bData.get(k)
                val bVal: Float = bRow.get(j)
                // Adds one product of row i of A and column j of B to the running sum in this
                // cell.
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
