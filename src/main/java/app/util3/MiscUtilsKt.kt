/*
 * Holds three unrelated top-level helpers. One builds a BootstrapChainContinuation from 1.0f and
 * 1.0f. One checks a database name and then returns an unbuilt Room builder. One runs over
 * translation responses keyed by virtual child id and feeds each translated text to that semantics
 * node's text substitution action, skipping any entry that lacks a piece.
 */
package app.util3

import android.content.Context
import android.os.Build
import android.util.Log
import android.util.LongSparseArray
import android.view.translation.ViewTranslationResponse
import androidx.annotation.RequiresApi
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.room.RoomDatabase
import awards.AwardUiModel
import awards.EventLevelUi
import bootstrap.BootstrapChainContinuation
import com.quavevex.gam_iran.core.awards.UserAwardDetail
import com.quavevex.gam_iran.core.awards.UserAwardListItem
import com.quavevex.gam_iran.core.awards.UserAwardUiMapper
import com.quavevex.gam_iran.core.awards.WinnerAccent
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.shared.date.JalaliCalendar
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import profile.ProfileListState
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.time.LocalDate
import java.time.chrono.ChronoLocalDate
import java.util.Collections

/**
 * Each call returns a new instance, with both arguments set to 1.0f.
 */
public fun unitSize(): BootstrapChainContinuation = BootstrapChainContinuation(1.0f, 1.0f)

/**
 * Creates a [RoomDatabase.Builder] for a persistent database at the specified [name].
 */
public fun <T : RoomDatabase> buildDatabase(context: Context, klass: Class<T>, name: String): RoomDatabase.Builder<T> {
    // isBlank rejects whitespace-only names such as "  " as well as the empty string.
    if (name.isBlank()) {
        throw IllegalArgumentException("Cannot build a database with null or empty name." +
            " If you are trying to create an in memory database, use Room" +
            ".inMemoryDatabaseBuilder")
    }
    // ":memory:" is SQLite's reserved in-memory name, so a file-backed builder can't use it.
    require(name != ":memory:") {
        "Cannot build a database with the special name ':memory:'." +
            " If you are trying to create an in memory database, use Room" +
            ".inMemoryDatabaseBuilder"
    }

    // The caller still has to call build() on the returned builder.
    return RoomDatabase.Builder(
        context,
        klass,
        name
    )
}

/**
 * Passes each translated text to the text substitution action of the matching semantics node.
 */
@RequiresApi(Build.VERSION_CODES.S)
public fun applyTranslationResponses(
    contentCaptureManager: AndroidContentCaptureManager,
    views: LongSparseArray<ViewTranslationResponse?>
) {
    for (i in 0 until views.size()) {
        val virtualChildId = views.keyAt(i)
        // Null responses are skipped.
        val response = views.get(virtualChildId) ?: continue

        // Skips responses that yield no text.
        val value = ProfileListState.toTextValue(response)?.text ?: continue
        // currentSemanticsNodes is keyed by Int, so the Long key is converted with toInt().
        val virtualNode = contentCaptureManager.currentSemanticsNodes[virtualChildId.toInt()]
            ?.semanticsNode ?: continue

        // Skips nodes that don't support text substitution.
        val setTextAction = virtualNode.unmergedConfig.getOrNull(SemanticsActions.SetTextSubstitution) ?: continue
        // If the action is null, nothing is invoked, and the action's return value is ignored.
        setTextAction.action?.invoke(AnnotatedString(value.toString()))
    }
}
