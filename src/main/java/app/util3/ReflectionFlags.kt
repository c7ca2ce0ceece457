/*
 * Holds two mutable top-level values, a flag starting false and a Method starting null.
 */
package app.util3

import java.lang.reflect.Method

@PublishedApi
internal var enabled: Boolean = false

@PublishedApi
internal var reflectedMethod: Method? = null
