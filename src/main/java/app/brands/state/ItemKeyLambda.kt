package app.brands.state

/**
 * Content-type lambda for lazy list items: reads the item at the index and gives no type.
 */
class ItemKeyLambda(
    private val items: List<*>,
    private val kind: Int,
) : (Int) -> Any? {
    /**
     * Every kind reads items[index] and then returns null, so the result never depends on kind. An
     * index outside the list throws before the return.
     */
    override fun invoke(index: Int): Any? {
        when (kind) {
            0 -> {
                items[index]
            }
            1 -> {
                items[index]
            }
            2 -> {
                items[index]
            }
            3 -> {
                items[index]
            }
            4 -> {
                items[index]
            }
            5 -> {
                items[index]
            }
            else -> {
                items[index]
            }
        }
        return null
    }
}
