package lazyitems

import e0.o_2

/**
 * Interval entry holding the key and content-type functions and the item content.
 */
internal class KeyedItem(
    private val key: (Int) -> Any?,
    private val contentType: (Int) -> Any?,
    val item: E0.e_2
) : o_2 {
    /**
     * a() returns the content-type function, not the key function.
     */
    override fun a(): (Int) -> Any? {
        return contentType
    }

    override fun getKey(): (Int) -> Any? {
        return key
    }
}
