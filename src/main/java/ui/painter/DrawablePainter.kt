package ui.painter

import O0.e_2
import X7.m_2
import h1.J_2
import w0.i0_2
import w0.x
import w0.z0_2
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

/**
 * Painter that draws a [Drawable] and forwards alpha, color filter and layout direction to it.
 */
public class DrawablePainter(
    val drawable: Drawable,
) : U0.b_2(), z0_2 {
    /**
     * The invalidation counter starts at 0 and only grows. Its value is never used for alpha.
     */
    val alpha: i0_2 = x.v(0)
    val intrinsicSize: i0_2 = x.v(
        e_2(
            if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
                b6.c_2.m(drawable.intrinsicWidth, drawable.intrinsicHeight)
            } else {
                // Packed size used when the drawable has no intrinsic size
                9205357640488583168L
            }
        )
    )

    /**
     * A [Drawable.Callback] that we use to get draw invalidation events
     */
    val callback: m_2 =
        e6.d_2.r {
                PainterCallback(this)
            }

    init {
        // Give the drawable its intrinsic bounds when it has them
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            // These bounds hold only until the first draw resets them to the draw area's size.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override fun a() {
        // The callback is attached before starting, so animation frames can invalidate and
        // schedule through it.
        drawable.callback = callback.value as Drawable.Callback
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }

    /**
     * Both b and e release the drawable the same way: stop, hide, then detach the callback.
     */
    override fun b() = e()

    override fun c(alpha: Float) {
        // Alpha in 0 to 1 is scaled to 0 to 255 and clamped, so 1.2 gives 306, which becomes 255.
        drawable.alpha = h6.b_2.e(n8.a_2.h(alpha * 255), 0, 255)
    }

    override fun d(colorFilter: P0.m_2?) {
        drawable.colorFilter = colorFilter?.a
    }

    override fun e() {
        (drawable as? Animatable)?.stop()
        drawable.setVisible(false, false)
        // Clearing the callback after stopping keeps the drawable from reaching this painter any
        // more.
        drawable.callback = null
    }

    override fun f(layoutDirection: E1.m_2) {
        // Maps the direction's ordinal onto the drawable's layout direction value
        val direction = when (layoutDirection.ordinal) {
            // Only ordinals 0 and 1 are mapped, and any other ordinal throws.
            0 -> 0
            1 -> 1
            else -> throw E3.b_2(0)
        }
        drawable.setLayoutDirection(direction)
    }

    override fun h(): Long = (intrinsicSize.value as e_2).a

    override fun i(scope: J_2) {
        val canvas = scope.a.b.B()
        // Read the invalidation counter so that changes to it reach this draw
        (alpha.value as Number).toInt()

        val bounds = n8.a_2.h(e_2.d(scope.a.f())) to n8.a_2.h(e_2.b(scope.a.f()))
        drawable.setBounds(0, 0, bounds.first, bounds.second)

        try {
            canvas.o()
            drawable.draw(P0.c_2.a(canvas))
        } finally {
            canvas.k()
        }
    }
}
