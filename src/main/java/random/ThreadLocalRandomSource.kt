/*
 * Supplies RandomSourceBase with the calling thread's own ThreadLocalRandom rather than one shared
 * Random object.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import randombase.RandomSourceBase

class ThreadLocalRandomSource : RandomSourceBase() {

    // wrapper برای متد ThreadLocalRandom.current()
    override fun nextRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
