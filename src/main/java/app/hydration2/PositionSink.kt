package app.hydration2

import w0.f0_2

class PositionSink(
    private val kind: Kind,
    private val target: f0_2
) : Function1<Any, Unit> {

    enum class Kind {
        SizeHeight,
        PositionY,
    }

    override fun invoke(p1: Any) {
        when (kind) {
            // The low 32 bits of the packed size hold the height
            Kind.SizeHeight -> target.i(((p1 as E1.l_2).a and 0xffffffffL).toInt())
            Kind.PositionY -> {
                val coordinates = p1 as f1.x
                val parent = coordinates.l()
                // With no parent the offset is 0, which decodes to y = 0.
                val offset = if (parent != null) parent.h(coordinates, 0L) else 0L
                // The low 32 bits of the packed offset hold the y coordinate as float bits
                target.i(Float.fromBits((offset and 0xffffffffL).toInt()).toInt())
            }
        }
    }
}
