/*
 * Collects independent static helpers for composer-based UI code, regex matching, font-file
 * parsing, layout sizing and database transactions, and none of them calls another. The only
 * shared state is appContext and the lazily built icon cache, both plain mutable fields on the
 * object. appContext is lateinit, so it must be assigned before its first read, or that read
 * throws UninitializedPropertyAccessException. The transaction helper either reuses a dispatcher
 * found in the caller's coroutine context or hands the work to the database's own transaction
 * executor.
 */
package app.player2

import android.content.Context
import androidx.lifecycle.p_2
import B.u0_2
import com.quavevex.gam_iran.core.persistence.GamiranDatabase
import f2.b_2
import j0.Z_2
import java.io.IOException
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.concurrent.RejectedExecutionException
import java.util.regex.Matcher
import P0.Q_2
import P0.t_2
import V0.F_2
import v8.w_2
import W1.W_2
import w0.a0_2
import w0.m_2
import w0.q_2
import x2.A_2
import x2.E_2
import y8.T_2
import Y7.z_2

object AppUtils {
    lateinit var appContext: Context

    @JvmStatic
    fun T_2.rememberLifecycleState(composer: m_2): a0_2 {
        // The unchecked cast throws ClassCastException for any composer that is not a q_2.
        val composerImpl = composer as q_2
        composerImpl.b0(254647839)
        val minState = p_2.DESTROYED
        // The value from z_2.c is returned unchanged, and this call sits between composerImpl.b0
        // and composerImpl.r(false).
        val state = z_2.c(this, composerImpl, 384, 5)
        composerImpl.r(false)
        return state
    }

    @JvmStatic
    fun Matcher.findMatch(index: Int, text: CharSequence): t8.c_2? =
        if (find(index)) {
            t8.c_2(this, text)
        } else {
            null
        }

    @JvmField
    var autoAwesomeIcon: V0.e_2? = null

    @JvmStatic
    fun getAutoAwesome(): V0.e_2 {
        val current = autoAwesomeIcon
        if (current != null) return current
        // Each of the three shapes gets its own fill and path object and is added to builder
        // before builder.b() produces the icon.
        val builder = V0.d_2("Outlined.AutoAwesome", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val defaultFillType = F_2.a
        val black = t_2.b
        val fill = Q_2(black)
        val path = u0_2(4)
        path.p(19.0f, 9.0f)
        path.o(1.25f, -2.75f)
        path.o(2.75f, -1.25f)
        path.o(-2.75f, -1.25f)
        path.o(-1.25f, -2.75f)
        path.o(-1.25f, 2.75f)
        path.o(-2.75f, 1.25f)
        path.o(2.75f, 1.25f)
        path.g()
        V0.d_2.a(builder, path.b, fill)
        val fill1 = Q_2(black)
        val path1 = u0_2(4)
        path1.p(19.0f, 15.0f)
        path1.o(-1.25f, 2.75f)
        path1.o(-2.75f, 1.25f)
        path1.o(2.75f, 1.25f)
        path1.o(1.25f, 2.75f)
        path1.o(1.25f, -2.75f)
        path1.o(2.75f, -1.25f)
        path1.o(-2.75f, -1.25f)
        path1.g()
        V0.d_2.a(builder, path1.b, fill1)
        val fill2 = Q_2(black)
        val path2 = u0_2(4)
        path2.p(11.5f, 9.5f)
        path2.n(9.0f, 4.0f)
        path2.n(6.5f, 9.5f)
        path2.n(1.0f, 12.0f)
        path2.o(5.5f, 2.5f)
        path2.n(9.0f, 20.0f)
        path2.o(2.5f, -5.5f)
        path2.n(17.0f, 12.0f)
        path2.n(11.5f, 9.5f)
        path2.g()
        // path2 gets a second run of calls, started by p and ended by g, so both runs go to the
        // builder together with the single fill2.
        path2.p(9.99f, 12.99f)
        path2.n(9.0f, 15.17f)
        path2.o(-0.99f, -2.18f)
        path2.n(5.83f, 12.0f)
        path2.o(2.18f, -0.99f)
        path2.n(9.0f, 8.83f)
        path2.o(0.99f, 2.18f)
        path2.n(12.17f, 12.0f)
        path2.n(9.99f, 12.99f)
        path2.g()
        V0.d_2.a(builder, path2.b, fill2)
        val icon = builder.b()
        autoAwesomeIcon = icon
        return icon
    }

    /** Looks up the metadata table in the font's table directory and reads its entry. */
    @JvmStatic
    @Throws(IOException::class)
    fun findMetadataTable(buffer: MappedByteBuffer): b_2 {
        // The duplicate has its own position and byte order, so the caller's buffer position is
        // left where it was.
        val slice = buffer.duplicate()
        slice.order(ByteOrder.BIG_ENDIAN)
        slice.position(slice.position() + 4)
        // The count is read as an unsigned 16-bit value after 4 skipped bytes; more than 100
        // entries is rejected as unreadable.
        var cursor = slice.short.toInt() and 0xFFFF
        if (cursor > 100) {
            throw IOException("Cannot read metadata.")
        }
        slice.position(slice.position() + 6)
        var res = -1L
        // Each directory entry takes 16 bytes: tag, 4 skipped bytes, unsigned 32-bit offset, 4
        // skipped bytes. The first matching tag stops the scan.
        for (i in 0 until cursor) {
            var tag = slice.int
            slice.position(slice.position() + 4)
            var inputV = slice.int.toLong() and 0xFFFFFFFFL
            slice.position(slice.position() + 4)
            if (1835365473 == tag) {
                res = inputV.toLong()
                break
            }
        }
        if (res != -1L) {
            // Moves to the absolute offset res; for example, with res = 400 and the position at
            // 60, it adds 340.
            slice.position(slice.position() + (res - slice.position()).toInt())
            slice.position(slice.position() + 12)
            var recordCount = slice.int.toLong() and 0xFFFFFFFFL
            // Each record takes 12 bytes: tag, unsigned offset relative to res, and size, which is
            // read only to step past it.
            for (i in 0 until recordCount) {
                val tag = slice.int
                val offsetValue = slice.int.toLong() and 0xFFFFFFFFL
                slice.int // size
                if (1164798569 == tag || 1701669481 == tag) {
                    // With res = 400 and a record offset of 20, reading resumes at byte 420.
                    slice.position((offsetValue + res).toInt())
                    val table = b_2()
                    slice.order(ByteOrder.LITTLE_ENDIAN)
                    // From here on, reads are little-endian and absolute, so the position stays at
                    // the record start. If the int at 420 is 12, table.a is 432, and table.b is
                    // 432 minus the int stored at 432.
                    val offsetPos = slice.getInt(slice.position())
                    table.a = slice.position() + offsetPos
                    table.b = table.a - slice.getInt(table.a)
                    table.c = slice.getShort(table.b).toInt()
                    table.d = slice
                    return table
                }
            }
        }
        // Reached when no directory tag matches or no record tag matches.
        throw IOException("Cannot read metadata.")
    }

    /** Packs the raw bits of [high] into the upper and [low] into the lower 32 bits. */
    @JvmStatic
    fun packFloats(high: Float, low: Float): Long {
        // The mask keeps a negative low value from sign-extending into the upper half. For
        // example, -1f has bits 0xBF800000, and without the mask the top 32 bits would become all
        // ones. packFloats(1f, 2f) gives 0x3F80000040000000.
        return (high.toRawBits().toLong() shl Integer.SIZE) or (low.toRawBits().toLong() and 0xffffffffL)
    }

    @JvmStatic
    fun computeConstraintSize(
        rawDimension: Long,
        strict: Boolean,
        align: Int,
        density: Float
    ): Long {
        // align == 2 is handled like strict. If neither holds, or E1.a_2.d(rawDimension) is false,
        // the limit is Int.MAX_VALUE.
        val currentMax = if ((strict || align == 2) && E1.a_2.d(rawDimension)) {
            E1.a_2.h(rawDimension)
        } else {
            Int.MAX_VALUE
        }
        // h6.b_2.e is called only when E1.a_2.j(rawDimension) differs from currentMax; otherwise
        // currentMax is used directly.
        val width = if (E1.a_2.j(rawDimension) != currentMax) {
            h6.b_2.e(Z_2.o(density), E1.a_2.j(rawDimension), currentMax)
        } else {
            currentMax
        }
        // The first and third arguments are fixed at 0, so only width and E1.a_2.g(rawDimension)
        // come from the input.
        return h6.a_2.e(0, width, 0, E1.a_2.g(rawDimension))
    }

    /** Runs [block] in a database transaction, on the transaction dispatcher if one is already active. */
    @JvmStatic
    fun runInTransaction(database: GamiranDatabase, block: l8.c_2, continuation: b8.c_2): Any? {
        val transactionBlock = x2.z_2(database, block, null)
        val wrappedBlock = A_2(transactionBlock, null)
        // The context is looked up under the key E_2.c. A present element whose a field is null
        // also takes the executor path below.
        val transactionElement = continuation.context.H(E_2.c) as E_2?
        val dispatcher = if (transactionElement != null) {
            transactionElement.a
        } else {
            null
        }
        if (dispatcher != null) {
            // An active transaction dispatcher runs the wrapped block through w_2.C on that
            // dispatcher and skips the executor.
            return w_2.C(dispatcher, wrappedBlock, continuation)
        }
        val context = continuation.context
        // The continuation passed to v8.g_2 comes from b6.e_2.n, and s() is called on it before
        // any work is submitted.
        val cancellable = v8.g_2(1, b6.e_2.n(continuation))
        cancellable.s()
        try {
            val executor = database.internalTransactionExecutor
            executor.execute(W_2(context, cancellable, database, wrappedBlock, 3))
        } catch (e: RejectedExecutionException) {
            // If the executor refuses the task, the caller gets an IllegalStateException that
            // keeps the rejection as its cause, instead of a thrown RejectedExecutionException.
            cancellable.g(IllegalStateException("Unable to acquire a thread to perform the database transaction.", e))
        }
        // Whatever cancellable.r() returns goes back to the caller unchanged.
        val result = cancellable.r()
        val suspended = c8.a_2.COROUTINE_SUSPENDED
        return result
    }
}
