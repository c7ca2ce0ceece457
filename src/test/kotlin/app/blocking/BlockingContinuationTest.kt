package app.blocking

import kotlinx.coroutines.delay
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test

class BlockingContinuationTest {

    /** The caller's only thread blocks in the wait, so the body must not need it to resume. */
    @Test(timeout = 10_000)
    fun aBodyThatSuspendsFinishesWhenCalledOnASingleThread() {
        val single = newSingleThreadContext("single")
        val result = runBlocking {
            withContext(single) { BlockingContinuation.run { delay(10); 42 }.invoke(this) }
        }
        single.close()
        assertEquals(42, result)
    }
}
