package app.core

// One mask per radius 1..k: true where the sample is a strict local maximum (or minimum) at that radius.
fun findLocalExtrema(
    arr: DoubleArray,
    k: Int,
    mode: Boolean,
): Array<BooleanArray> =
    Array(k) { d ->
        BooleanArray(arr.size).also { mask ->
            val rad = d + 1
            // Samples within rad of either end stay false. Arrays shorter than 2*rad+1
            // give an all-false mask. Strict comparisons mean plateaus never count.
            for (i in rad until arr.size - rad) {
                mask[i] =
                    if (mode) {
                        arr[i] > arr[i - rad] && arr[i] > arr[i + rad]
                    } else {
                        arr[i] < arr[i - rad] && arr[i] < arr[i + rad]
                    }
            }
        }
    }
