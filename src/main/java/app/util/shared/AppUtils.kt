/*
 * Reads device traits from system properties and by reflection, and also holds helpers for Compose
 * accessibility and Room transactions. The firmware checks form a chain: getEmuiVersion reads a
 * numeric level, getRomLevel maps the manufacturer plus that level to a small code, and
 * isHmsSupported reduces that code to a boolean. getEmuiVersion, getRomLevel, isCnRegion and
 * isHmsSupported store their first result in a cache field and return it on later calls, so a
 * stored 0 or -1 is not computed again. withTransaction chooses its coroutine context through
 * resolveTransactionContext, and populateCollectionInfo fills an accessibility node's collection
 * item slot from its siblings.
 */
package app.util.shared

import android.content.Context
import android.database.Cursor
import android.os.Build
import android.text.TextUtils
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.room.RoomDatabase
import androidx.room.TransactionElement
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.execSQL
import chart.BarItem
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import java.time.LocalDate
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import logging.LogUtil
import system.SystemProps
import app.theme.Dimens
import app.theme.appColors
import tree.SemanticsCollection
import tree.SemanticsCollectionEmpty
import ui.cardSurface
import wrap.SemanticsItem
import wrap.SemanticsWrapper

object AppUtils {

    /**
     * The result is true exactly when the gmsversion system property is non-empty, and it is
     * stored in gmsCache before being returned from there.
     */
    fun hasGoogleServices(): Boolean {
        val cached = gmsCache
        if (cached != null) {
            cached.get()
        }
        val version = SystemProps.get("ro.com.google.gmsversion", "")
        LogUtil.flush()
        gmsCache = AtomicBoolean(!TextUtils.isEmpty(version))
        return gmsCache!!.get()
    }

    /**
     * The region property is read only while SystemProps.cachedRegion is empty, and the match
     * ignores case, so a region of "cn" or "CN" both give true. The answer is then kept in
     * cnRegionCache.
     */
    fun isCnRegion(): Boolean {
        val cached = cnRegionCache
        if (cached != null) return cached.get()
        if (TextUtils.isEmpty(SystemProps.cachedRegion)) {
            SystemProps.cachedRegion = SystemProps.get("ro.product.locale.region", "")
        }
        LogUtil.flush()
        cnRegionCache = AtomicBoolean("CN".equals(SystemProps.cachedRegion, ignoreCase = true))
        return cnRegionCache!!.get()
    }
    /**
     * True whenever getRomLevel returns any value other than -1. The first answer is stored in
     * hmsCache, and later calls return it from there.
     */
    fun isHmsSupported(): Boolean {
        val hmsCache1 = hmsCache
        if (hmsCache1 != null) {
            hmsCache1.get()
            LogUtil.flush()
            return checkNotNull(hmsCache).get()
        } else {
            val isSupported = getRomLevel() != -1
            LogUtil.flush()
            hmsCache = AtomicBoolean(isSupported)
            return isSupported
        }
    }

    /**
     * Maps the manufacturer name and the getEmuiVersion level to a code, where -1 means no match;
     * the name test is exact and case-sensitive. For the first name, levels 1 to 26 give 1 and 27
     * upward give 3. For the second, 1 to 25 give 1, and 26 or 29 upward give 2, while 27 and 28
     * fall to -1. Any other maker needs level 27 or more, then gets 4 when the useBrandCust
     * property is exactly "true" and 5 otherwise.
     */
    fun getRomLevel(): Int {
        if (romLevelCache != null) return romLevelCache!!.get()
        val mBrand = android.os.Build.MANUFACTURER
        val level = getEmuiVersion()
        val romLevel: Int = when {
            mBrand.equals("HUAWEI") -> {
                when {
                    level >= 27 -> {
                        3
                    }
                    level <= 0 -> {
                        -1
                    }
                    else -> {
                        1
                    }
                }
            }

            mBrand.equals("HONOR") -> {
                when {
                    level <= 0 -> {
                        -1
                    }
                    level <= 25 -> {
                        1
                    }
                    level == 26 || level >= 29 -> {
                        2
                    }
                    else -> {
                        -1
                    }
                }
            }

            else -> {
                if (level >= 27) {
                    when {
                        TextUtils.equals(
                            SystemProps.get("hw_sc.product.useBrandCust", ""),
                            "true"
                        ) -> {
                            4
                        }

                        else -> {
                            5
                        }
                    }
                } else {
                    -1
                }
            }
        }
        LogUtil.flush()
        romLevelCache = AtomicInteger(romLevel)
        return romLevelCache!!.get()
    }

    /**
     * Appends one entry per call. A SemanticsWrapper contributes its originValue, any other node
     * is wrapped in a new SemanticsItem, and an empty collection node is rejected with
     * NullPointerException before anything is added.
     */
    fun collectNodes(
        node: SemanticsCollection,
        result: ArrayList<Any?>
    ) {
        if (node is SemanticsCollectionEmpty) throw NullPointerException()
        if (node is SemanticsWrapper) result.add(node.originValue)
        else result.add(SemanticsItem(node))
    }

    /**
     * Sets item info only for a node that carries Selected and whose parent is a SelectableGroup.
     * The parent's CollectionInfo must be absent or have non-negative row and column counts;
     * otherwise the method returns without touching holder.
     */
    fun populateCollectionInfo(
        holder: AccessibilityNodeInfoCompat,
        semanticsNode: SemanticsNode
    ) {
        // an explicitly set collection item info cannot be handled here
        if (semanticsNode.config.getOrNull(SemanticsProperties.CollectionItemInfo) != null) {
            throw ClassCastException()
        }
        val parent = semanticsNode.parent
        if (parent == null || parent.config.getOrNull(SemanticsProperties.SelectableGroup) == null) return
        val rangeInfo = parent.config.getOrNull(SemanticsProperties.CollectionInfo)
        if (rangeInfo == null || rangeInfo.rowCount >= 0 && rangeInfo.columnCount >= 0) {
            if (semanticsNode.config.contains(SemanticsProperties.Selected)) {
                val selectableNodes = ArrayList<SemanticsNode>()
                val nodes = parent.children
                // index counts the Selected siblings placed before this node by placeOrder, which
                // gives its position among them. For example, three Selected siblings with place
                // orders 0, 1 and 2 give index 2 for the node placed at 2.
                var index = 0
                var i = 0
                val nodeCount = nodes.size
                while (i < nodeCount) {
                    val candidate = nodes[i]
                    if (candidate.config.contains(SemanticsProperties.Selected)) {
                        selectableNodes.add(candidate)
                        if (candidate.layoutNode.placeOrder < semanticsNode.layoutNode.placeOrder) {
                            index++
                        }
                    }
                    i++
                }
                if (selectableNodes.isNotEmpty()) {
                    // When isAligned returns true the position goes into the column and the row
                    // stays 0; otherwise it goes into the row. Both spans are 1 and the heading
                    // flag is false.
                    val verticalAxis = isAligned(selectableNodes)
                    val row = if (verticalAxis) 0 else index
                    val column = if (verticalAxis) index else 0
                    val selected = semanticsNode.config.getOrNull(SemanticsProperties.Selected) ?: false
                    val info = AccessibilityNodeInfo.CollectionItemInfo.obtain(
                        row,
                        1,
                        column,
                        1,
                        false,
                        selected
                    )
                    // unwrap exposes the platform AccessibilityNodeInfo, which takes the platform
                    // CollectionItemInfo that obtain produced.
                    holder.unwrap().setCollectionItemInfo(info)
                }
            }
        }
    }

    /**
     * If the database is in compatibility mode, is open and is already inside a transaction, the
     * block runs in the caller's current context without switching. In every other case the
     * context from resolveTransactionContext is applied first. allowWrite reaches useConnection on
     * both paths.
     */
    suspend fun <R> withTransaction(
        database: RoomDatabase,
        allowWrite: Boolean,
        inTransaction: Boolean,
        block: (SQLiteConnection) -> R
    ): R = if (database.inCompatibilityMode() && database.isOpenInternal && database.inTransaction()) {
        database.useConnection(allowWrite) { connection -> block(connection) }
    } else {
        withContext(resolveTransactionContext(database, inTransaction)) {
            database.useConnection(allowWrite) { connection -> block(connection) }
        }
    }

    /**
     * Looks for the static EMUI_SDK_INT field in two reflected VERSION classes in turn, trying the
     * second only when the first class is not found. A value is taken only if it is an Int. Any
     * reflection failure is logged and leaves the level at 0.
     */
    fun getEmuiVersion(): Int {
        val cache = emuiVersionCache
        if (cache != null) return cache.get()
        var emuiVersion = 0
        val message = "getVersionCodeFromBuild unknown exception"
        try {
            val field = Class.forName("com.huawei.android.os.BuildEx\$VERSION").getField("EMUI_SDK_INT")
            field.setAccessible(true)
            val `object` = field[null]
            if (`object` != null && `object` is Int) {
                emuiVersion = `object`
            }
        } catch (`ignored`: ClassNotFoundException) {
            // Honor devices expose the level under their own Build class
            try {
                val field =
                    Class.forName("com.hihonor.android.os.Build\$VERSION").getField("EMUI_SDK_INT")
                field.setAccessible(true)
                val `object` = field[null]
                if (`object` != null && `object` is Int) {
                    emuiVersion = `object`
                }
            } catch (`ignor`: ClassNotFoundException) {
                LogUtil.error("ROMUtil", "getVersionCodeFromHonorBuild ClassNotFoundException")
            } catch (`ignored`: NoSuchFieldException) {
                LogUtil.error("ROMUtil", "getVersionCodeFromHonorBuild NoSuchFieldException")
            } catch (`ignored`: IllegalAccessException) {
                LogUtil.error("ROMUtil", "getVersionCodeFromHonorBuild IllegalAccessException")
            } catch (`ignored`: java.lang.ClassCastException) {
                LogUtil.error("ROMUtil", "getVersionCodeFromHonorBuild ClassCastException")
            } catch (`ignore`: Exception) {
                LogUtil.error("ROMUtil", "getVersionCodeFromHonorBuild unknown exception")
            }
            // This line is logged after the second lookup has run, whatever that lookup found.
            LogUtil.error("ROMUtil", "getVersionCodeFromBuild ClassNotFoundException")
        } catch (`ignor1`: NoSuchFieldException) {
            LogUtil.error("ROMUtil", "getVersionCodeFromBuild NoSuchFieldException")
        } catch (`ignore1`: IllegalAccessException) {
            LogUtil.error("ROMUtil", "getVersionCodeFromBuild IllegalAccessException")
        } catch (`ignored1`: java.lang.ClassCastException) {
            LogUtil.error("ROMUtil", "getVersionCodeFromBuild ClassCastException")
        } catch (`ignore2`: Exception) {
            LogUtil.error("ROMUtil", message)
        }
        // A level of 0 or below falls back to the hw_emui_api_level property. Its default "0"
        // keeps the level at 0, and a non-numeric value leaves the earlier level in place.
        if (emuiVersion <= 0) {
            try {
                emuiVersion = SystemProps.get("ro.build.hw_emui_api_level", "0").toInt()
            } catch (numberFormatException: NumberFormatException) {
                LogUtil.error("ROMUtil", "NumberFormatException: get hw_emui_api_level failed")
            }
        }
        LogUtil.flush()
        // The level is cached even when it is 0, so a device with no readable source is not probed
        // again.
        emuiVersionCache = AtomicInteger(emuiVersion)
        return emuiVersionCache!!.get()
    }

    /**
     * In compatibility mode, an enclosing TransactionElement takes precedence, and its dispatcher
     * is added to the database scope context. Without one, useInternalTransaction picks
     * transactionContext over the plain scope context. Outside compatibility mode the scope
     * context is returned unchanged.
     */
    suspend fun resolveTransactionContext(
        database: RoomDatabase,
        useInternalTransaction: Boolean
    ): CoroutineContext {
        return if (database.inCompatibilityMode()) {
            coroutineContext[TransactionElement]?.let { txn ->
                database.coroutineScope.coroutineContext + txn.transactionDispatcher
            } ?: if (useInternalTransaction) database.transactionContext else database.coroutineScope.coroutineContext
        } else {
            database.coroutineScope.coroutineContext
        }
    }
}
