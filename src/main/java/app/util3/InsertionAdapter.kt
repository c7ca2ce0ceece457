/*
 * Holds four unrelated helpers: a base class that runs SQLite inserts, two functions that clamp
 * and pack width and height limits into one Long, an HTTP status-line parser, and a writer for a
 * private app file. The insert base class asks subclasses for SQL text and parameter binding, then
 * prepares, binds and steps a statement inside use so it is closed. The two packing functions
 * mirror each other and differ only in which axis is clamped first. The parser and the file writer
 * stand alone.
 */
package app.util3

import android.content.Context
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import app.events.Event
import app.factories.ConnectionUtils
import app.factories.HomeScreenContent
import app.http.HttpProtocol
import app.layout.ConstraintPacking
import app.log.Logger2
import app.net.StatusLine
import app.sqlite.SqliteConnection
import app.sqlite.SqliteStatement
import startup.AuthViewModel
import app.stats.ui.ProfileScaffold
import app.util.shared.getAppContext

import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import com.quavevex.gam_iran.core.persistence.entity.HeartRateReadingEntity
import com.quavevex.gam_iran.core.persistence.entity.HydrationDailyEntity
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.workout.WorkoutDailyRecordUploadDto
import com.quavevex.gam_iran.core.workout.WorkoutEntryUploadDto
import com.quavevex.gam_iran.core.workout.WorkoutHeartRateMeasurementUploadDto
import com.quavevex.gam_iran.core.workout.WorkoutUploadRequestDto

import java.io.IOException
import java.net.ProtocolException

/**
 * Subclasses give the insert SQL through createQuery and fill its parameters in bind, and both
 * insert methods call the two in that order.
 */
public abstract class InsertionAdapter<T : Any> {
    public abstract fun createQuery(): String

    public abstract fun bind(statement: SqliteStatement, entity: T)

    public abstract fun onError(error: Throwable)

    public abstract fun onEvent(event: Event)

    /**
     * A null entity is skipped silently. Each call prepares createQuery() anew, so bind must set
     * every parameter of that exact SQL before step runs.
     */
    public fun insert(connection: SqliteConnection, entity: T?) {
        if (entity == null) return

        connection.prepare(createQuery()).use { statement ->
            bind(statement, entity)
            statement.step()
        }
    }

    /**
     * Returns -1 for a null entity, or when the changed-row count is zero after the insert.
     * Otherwise it reads last_insert_rowid() on the same connection.
     */
    public fun insertAndReturnId(connection: SqliteConnection, entity: T?): Long {
        if (entity == null) return -1L

        connection.prepare(createQuery()).use { statement ->
            bind(statement, entity)
            statement.step()
        }

        // This check must come right after the insert's step, so that the count and the row id
        // both reflect this insert and not a later statement.
        if (ConnectionUtils.getTotalChangedRows(connection) == 0) return -1L

        return connection.prepare("SELECT last_insert_rowid()").use { statement ->
            statement.step()
            statement.getLong(0)
        }
    }
}

/**
 * Packs constraints, clamping the height range first and limiting the width
 * range to the bits that remain.
 */
public fun packConstraintsHeightFirst(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
    // Int.MAX_VALUE passes through unchanged as the unbounded marker. Any other height is capped
    // at 262142.
    val clampedMinHeight = minOf(minHeight, 262142)
    val clampedMaxHeight = if (maxHeight == Int.MAX_VALUE) Int.MAX_VALUE else minOf(maxHeight, 262142)
    // The bounded maximum picks the tier, and the minimum is used only when the maximum is
    // unbounded. For example, maxHeight 10000 gives size 10000, which falls in the second tier, so
    // both width bounds are capped at 65534.
    val size = if (clampedMaxHeight == Int.MAX_VALUE) clampedMinHeight else clampedMaxHeight
    val maxOther = when {
        size < 8191 -> 262142
        size < 32767 -> 65534
        size < 65535 -> 32766
        size < 262143 -> 8190
        else -> ConstraintPacking.invalidSize(size)
    }
    // Width minimum and bounded maximum are both capped by the tier; an unbounded maximum width
    // stays Int.MAX_VALUE.
    val clampedMaxWidth = if (maxWidth != Int.MAX_VALUE) minOf(maxOther, maxWidth) else Int.MAX_VALUE
    return ConstraintPacking.createConstraints(minOf(maxOther, minWidth), clampedMaxWidth, clampedMinHeight, clampedMaxHeight)
}

/**
 * Packs constraints, clamping the width range first and limiting the height
 * range to the bits that remain.
 */
public fun packConstraintsWidthFirst(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
    // Same steps as the height-first version with the axes swapped: width picks the tier that caps
    // both height bounds.
    val clampedMinWidth = minOf(minWidth, 262142)
    val clampedMaxWidth = if (maxWidth == Int.MAX_VALUE) Int.MAX_VALUE else minOf(maxWidth, 262142)
    val size = if (clampedMaxWidth == Int.MAX_VALUE) clampedMinWidth else clampedMaxWidth
    val maxOther = when {
        size < 8191 -> 262142
        size < 32767 -> 65534
        size < 65535 -> 32766
        size < 262143 -> 8190
        else -> ConstraintPacking.invalidSize(size)
    }
    val clampedMaxHeight = if (maxHeight != Int.MAX_VALUE) minOf(maxOther, maxHeight) else Int.MAX_VALUE
    return ConstraintPacking.createConstraints(clampedMinWidth, clampedMaxWidth, minOf(maxOther, minHeight), clampedMaxHeight)
}

/**
 * Accepts "HTTP/1.0 " or "HTTP/1.1 ", or "ICY ", which keeps the HTTP_1_0 default. Anything else
 * throws ProtocolException. For "HTTP/1.1 200 OK", index 7 is '1', the code is read from indices 9
 * to 11 as 200, and the message is "OK".
 */
@Throws(ProtocolException::class)
public fun parseStatusLine(statusLine: String): StatusLine {
    var protocol = HttpProtocol.HTTP_1_0
    val codeStart: Int
    if (statusLine.startsWith("HTTP/1.")) {
        if (statusLine.length < 9 || statusLine[8] != ' ') {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        when (statusLine[7] - '0') {
            0 -> Unit
            1 -> protocol = HttpProtocol.HTTP_1_1
            else -> throw ProtocolException("Unexpected status line: $statusLine")
        }
        codeStart = 9
    } else if (statusLine.startsWith("ICY ")) {
        codeStart = 4
    } else {
        throw ProtocolException("Unexpected status line: $statusLine")
    }

    // The code is always exactly three characters long.
    val codeEnd = codeStart + 3
    if (statusLine.length < codeEnd) {
        throw ProtocolException("Unexpected status line: $statusLine")
    }
    val code = try {
        statusLine.substring(codeStart, codeEnd).toInt()
    } catch (e: NumberFormatException) {
        throw ProtocolException("Unexpected status line: $statusLine")
    }

    // A bare "HTTP/1.1 404" yields an empty message. If text follows the code, a space must
    // separate them.
    val message = if (statusLine.length > codeEnd) {
        if (statusLine[codeEnd] != ' ') {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        // codeStart + 4 equals codeEnd + 1, which skips the separating space.
        statusLine.substring(codeStart + 4)
    } else {
        ""
    }
    return StatusLine(protocol, code, message)
}

/**
 * Saves the given string to the private "ephData" file.
 */
public fun saveEphData(data: String) {
    // MODE_PRIVATE replaces any earlier contents of the file. The string is written with Kotlin's
    // default UTF-8 encoding. An IOException is only logged, so callers cannot tell that the save
    // failed.
    try {
        val context = getAppContext()
        context.openFileOutput("ephData", Context.MODE_PRIVATE).use { fos ->
            fos.write(data.toByteArray())
        }
    } catch (e: IOException) {
        Logger2.logError("FileUtil", "save to file failed")
    }
}
