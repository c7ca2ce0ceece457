/*
 * Wraps a lambda, exposing it cast to m_2; construction throws ClassCastException otherwise.
 */
package app.bridge

import kotlin.jvm.internal.m_2

class FunctionHolder(action: () -> Any?) {

    val function: m_2 = (action as m_2)
}
