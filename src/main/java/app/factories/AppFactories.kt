/*
 * Declares five abstract hooks over J1 types (two setters and three compare-and-set calls
 * returning Boolean) for subclasses to implement, and gathers static helpers in the companion.
 * ProvideLocalOwners installs one entry as the view-model store, lifecycle and saved-state owner
 * before calling SaveableStateProvider, which reads that owner back, so the two must run in that
 * order. The remaining helpers poll pointer events, hit-test rectangles, look up list indices by
 * key, convert ints to and from big-endian bytes, and build R8 sources and sinks over sockets and
 * streams.
 */
package app.factories

import R8.B_2
import R8.C_2
import R8.G_2
import R8.H_2
import R8.I_2
import R8.K_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalSavedStateRegistryOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.net.Socket

abstract class AppFactories {

    abstract fun setWaiterThread(waiter: J1.g_2, thread: Thread?)

    abstract fun setNextWaiter(waiter: J1.g_2, next: J1.g_2?)

    abstract fun compareAndSetListeners(owner: J1.h_2, expected: J1.d_2?, update: J1.d_2?): Boolean

    abstract fun compareAndSetValue(owner: J1.h_2, expected: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiters(owner: J1.h_2, expected: J1.g_2?, update: J1.g_2?): Boolean

    companion object {
        @JvmField
        var injectedWrapper: V0.e_2? = null

        @JvmStatic
        @Composable
        fun ProvideLocalOwners(
            entry: s2.l_2,
            saveableStateHolder: F0.d_2,
            content: @Composable () -> Unit,
        ) {
            // The same entry backs all three locals, so the nested SaveableStateProvider finds a
            // view-model store owner.
            CompositionLocalProvider(
                LocalViewModelStoreOwner provides entry,
                LocalLifecycleOwner provides entry,
                LocalSavedStateRegistryOwner provides entry,
            ) {
                SaveableStateProvider(saveableStateHolder, content)
            }
        }

        @JvmStatic
        @Composable
        fun SaveableStateProvider(
            saveableStateHolder: F0.d_2,
            content: @Composable () -> Unit,
        ) {
            // Throws IllegalStateException with this message when no owner is in scope; under
            // ProvideLocalOwners one always is.
            val viewModelStoreOwner =
                checkNotNull(LocalViewModelStoreOwner.current) {
                    "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                }

            // viewModel is scoped to the owner, so recompositions get the same instance and its b
            // value stays stable while the owner lives.
            val holderViewModel = viewModel<t2.a_2>(viewModelStoreOwner)
            // A WeakReference does not keep the holder reachable on its own.
            holderViewModel.c = WeakReference(saveableStateHolder)
            saveableStateHolder.b(holderViewModel.b, content)
        }

        // Waits for an event of a matching kind whose changes all pass the check, and returns the first change.
        @JvmStatic
        suspend fun b1.F_2.awaitUnconsumedChange(): b1.s_2 {
            // Each call to a suspends until the next event; non-matching events are skipped and
            // the loop waits again.
            while (true) {
                val event = a(b1.k_2.Main)
                val changes = event.a
                // Passes when any bit of 0x42 is set in c and every change has b() false, h false
                // and d true; an empty list passes all, and changes[0] then throws.
                if ((event.c and 0x42) != 0 &&
                    changes.all { change -> !(change.b() || change.h || !change.d) }
                ) {
                    return changes[0]
                }
            }
        }

        // Edges count as inside.
        @JvmStatic
        fun containsInclusive(rect: O0.c_2, x: Float, y: Float): Boolean {
            val left = rect.a
            // For a=0, b=0, c=10, d=5 the point (10, 5) returns true.
            if (x <= rect.c && left <= x) {
                val top = rect.b
                if (y <= rect.d && top <= y) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun findIndexByKey(lastKnownIndex: Int, itemProvider: e0.v_2, key: Any?): Int {
            // The lookup by key runs only for a non-null key, a non-empty provider, and a stale
            // index (past the end or holding another key). Example: size 5, lastKnownIndex 7, key
            // at 2 gives 2; if a returns -1, 7 is kept.
            if (key != null && itemProvider.b() != 0 &&
                (lastKnownIndex >= itemProvider.b() || key != itemProvider.c(lastKnownIndex))
            ) {
                val index = itemProvider.a(key)
                if (index != -1) {
                    return index
                }
            }
            return lastKnownIndex
        }

        @JvmStatic
        fun readIntBigEndian(bytes: ByteArray, offset: Int): Int {
            // The first byte needs no mask because shl 24 pushes its sign bits out. Bytes 01 02 03
            // 04 give 0x01020304.
            val high = (bytes[offset].toInt() shl 24) or
                ((bytes[offset + 1].toInt() and 0xff) shl 16) or
                ((bytes[offset + 2].toInt() and 0xff) shl 8)
            return (bytes[offset + 3].toInt() and 0xff) or high
        }

        @JvmStatic
        fun writeIntBigEndian(bytes: ByteArray, offset: Int, value: Int) {
            // toByte keeps the low 8 bits, so bytes go most significant first, mirroring
            // readIntBigEndian.
            bytes[offset] = (value ushr 24).toByte()
            bytes[offset + 1] = (value ushr 16).toByte()
            bytes[offset + 2] = (value ushr 8).toByte()
            bytes[offset + 3] = value.toByte()
        }

        @JvmStatic
        fun isGetsocknameFailure(error: AssertionError): Boolean {
            // Needs both a non-null cause and a message containing the text; a null message yields
            // false.
            return error.cause != null && (error.message?.contains("getsockname failed") ?: false)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun socketSink(socket: Socket): R8.c_2 {
            // One timeout object is shared by the inner stream sink and the outer wrapper.
            val timeout = H_2(socket)
            val outputStream = socket.getOutputStream()
            val sink = R8.c_2(1, outputStream, timeout)
            return R8.c_2(0, timeout, sink)
        }

        @JvmStatic
        fun inputStreamSource(stream: InputStream): R8.d_2 {
            return R8.d_2(stream, K_2())
        }

        @JvmStatic
        @Throws(IOException::class)
        fun socketSource(socket: Socket): R8.d_2 {
            // The same timeout goes into both the inner stream source and the outer wrapper.
            val timeout = H_2(socket)
            val inputStream = socket.getInputStream()
            val source = R8.d_2(inputStream, timeout)
            return R8.d_2(timeout, source)
        }

        @JvmStatic
        fun bufferSink(sink: G_2): B_2 {
            return B_2(sink)
        }

        @JvmStatic
        fun bufferSource(source: I_2): C_2 {
            return C_2(source)
        }
    }
}
