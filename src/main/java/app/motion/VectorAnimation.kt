/*
 * Implements W.i_2 for the four-argument constructor (kind 1), which computes the start value, the
 * total duration in nanoseconds and the final vector once. While g(playTimeNanos) is false, b and
 * f then compute each component at the given play time, and after that they return the stored
 * results. Per-component work goes through the helper in vectorHelper, whose c and d slots are
 * filled on first use and reused. The no-argument constructor sets up only the fields that
 * toString reads.
 */
package app.motion

import O3.B_2
import V.P_2
import V.Q_2
import V.S_2
import W.G0_2
import kotlin.jvm.internal.l_2

/**
 * A [W.i_2] that decays a vector value with the spec of a [W.w_2].
 *
 * With [kind] 0 (the no-argument constructor) the same fields instead describe a packed archive
 * for [toString]: [duration] is the offset of the packed streams, [vectorHelper] the pack sizes,
 * [animConfig] the CRCs, [startValue] the folders, [endVector] the files and [helperValue] the
 * trailing part of the summary.
 */
internal class VectorAnimation : W.i_2 {

    /**
     * Set once by the constructor that was used, and toString switches on it.
     */
    val kind: Int
    var vectorHelper: Any?
    var startValue: Any?
    var endVector: Any?
    var animConfig: Any? = null
    var input: Any? = null
    var startVector: Any? = null
    var helperValue: Any? = null
    /**
     * Measured in nanoseconds, this is filled only by the four-argument constructor and returned
     * by c().
     */
    var duration: Long = 0L

    constructor() {
        kind = 0
        // The empty array makes toString report 0 pack sizes until the field is reassigned.
        // animConfig stays null, so the CRC count prints as "(null)".
        vectorHelper = LongArray(0)
        startValue = U8.k_2.j
        endVector = U8.m_2.q
    }

    constructor(
        builder: W.w_2,
        animConfig: G0_2,
        input: Any?,
        initialVector: W.r_2,
    ) {
        kind = 1
        val helper = Y2.e_2(builder.a)
        vectorHelper = helper
        this.animConfig = animConfig
        this.input = input
        // The start value is animConfig.a applied to input, and helperValue is animConfig.b
        // applied to helper.e(start, initialVector).
        val start = animConfig.a.invoke(input) as W.r_2
        startValue = start
        startVector = W.e_2.k(initialVector)
        helperValue = animConfig.b.invoke(helper.e(start, initialVector))

        // The slot is filled from start.c() only while it is still null, so a value already held
        // by the helper is kept.
        if (helper.d == null) {
            helper.d = start.c()
        }
        val velocityVector = helper.d as W.r_2?
        if (velocityVector == null) {
            l_2.m("velocityVector")
            throw NullPointerException()
        }
        // The duration is the longest one over all components of the initial velocity
        var longest = 0L
        // The loop count comes from the helper's vector, but each velocity is read from
        // initialVector.
        for (index in 0 until velocityVector.b()) {
            val decay = helper.b as B_2
            val velocity = initialVector.a(index)
            // The result of exp times 1000 is truncated by toLong before it is multiplied by
            // 1,000,000. For example, 0.7509 becomes 750 and then 750,000,000.
            longest = Math.max(
                longest,
                (Math.exp((decay.b as Q_2).b(velocity) / (S_2.a - 1.0)) * 1000.0).toLong() * 1000000L,
            )
        }
        duration = longest

        // This is the same helper.f call that f() makes before the end, evaluated at the full
        // duration.
        val end = W.e_2.k((vectorHelper as Y2.e_2).f(longest, startValue as W.r_2, initialVector))
        endVector = end
        // Clamp each component of the end velocity into [-0f, 0f]
        for (index in 0 until end.b()) {
            val vector = endVector as W.r_2
            val value = vector.a(index)
            vector.e(index, h6.b_2.d(value, -0.0f, 0.0f))
        }
    }

    /**
     * Always false, whatever the state.
     */
    override fun a(): Boolean = false

    override fun b(playTimeNanos: Long): Any? {
        if (!g(playTimeNanos)) {
            val fromVector = (animConfig as G0_2).b
            val helper = vectorHelper as Y2.e_2
            val start = startValue as W.r_2
            val startVelocity = startVector as W.r_2
            // helper.c is created once from start.c(). Each call then writes into that same object
            // before mapping it.
            if (helper.c == null) {
                helper.c = start.c()
            }
            val valueVector = helper.c as W.r_2?
            if (valueVector == null) {
                l_2.m("valueVector")
                throw NullPointerException()
            }
            for (index in 0 until valueVector.b()) {
                val target = helper.c as W.r_2?
                if (target == null) {
                    l_2.m("valueVector")
                    throw NullPointerException()
                }
                val decay = helper.b as B_2
                val value = start.a(index)
                val velocity = startVelocity.a(index)
                // The play time is truncated to whole milliseconds. At 250,000,000 ns with info.c
                // of 1000 the fraction is 0.25, and when info.c is 0 or less the fraction is 1.
                val playTimeMillis = playTimeNanos / 1000000L
                val info: P_2 = (decay.b as Q_2).a(velocity)
                val infoDuration = info.c
                val fraction = if (infoDuration > 0L) playTimeMillis.toFloat() / infoDuration else 1.0f
                val distance = info.b
                // Each component is the sign of info.a times info.b times the V.b_2.a(fraction).a
                // factor, added to the start component.
                target.e(index, Math.signum(info.a) * distance * V.b_2.a(fraction).a + value)
            }
            val result = helper.c as W.r_2?
            if (result == null) {
                l_2.m("valueVector")
                throw NullPointerException()
            }
            // The vector is turned back into a value through animConfig.b.
            return fromVector.invoke(result)
        }
        // Once g holds, the value computed in the constructor is returned unchanged.
        return helperValue
    }

    override fun c(): Long = duration

    override fun d(): G0_2 = animConfig as G0_2

    override fun e(): Any? = helperValue

    override fun f(playTimeNanos: Long): W.r_2 {
        return if (!g(playTimeNanos)) {
            (vectorHelper as Y2.e_2).f(playTimeNanos, startValue as W.r_2, startVector as W.r_2)
        } else {
            // After the end this returns the vector from the constructor.
            endVector as W.r_2
        }
    }

    override fun toString(): String {
        return when (kind) {
            0 -> {
                // Only kind 0 gets this summary. A null helperValue is appended by StringBuilder
                // as the text "null".
                val builder = StringBuilder("Archive with packed streams starting at offset ")
                    .append(duration).append(", ").append(Integer.toString((vectorHelper as LongArray).size))
                    .append(" pack sizes, ")
                val crcs = animConfig as LongArray?
                val builder1 = builder.append(if (crcs == null) "(null)" else Integer.toString(crcs.size))
                    .append(" CRCs, ").append(Integer.toString((startValue as Array<U8.k_2>).size))
                    .append(" folders, ")
                val files = endVector as Array<U8.m_2>?
                builder1.append(if (files != null) Integer.toString(files.size) else "(null)").append(" files and ")
                    .append(helperValue as Y2.e_2?).toString()
            }
            else -> super.toString()
        }
    }
}
