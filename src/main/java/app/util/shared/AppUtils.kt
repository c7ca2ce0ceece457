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

    @JvmField
    var appContext: Context? = null

    @JvmField
    var emuiVersionCache: AtomicInteger? = null
    @JvmField
    var romLevelCache: AtomicInteger? = null

    @JvmField
    var gmsCache: AtomicBoolean? = null
    @JvmField
    var hmsCache: AtomicBoolean? = null
    @JvmField
    var cnRegionCache: AtomicBoolean? = null

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun AnimatedProgressBar(
        progressParams: BarItem,
        label: String,
        targetPercent: Float,
        durationMillis: Color,
        shouldAnimate: Boolean,
        onAnimationStart: () -> Unit,
        onAnimationEnd: () -> Unit
    ) {
        val barWidth = progressParams.value
        // A bar's share of the chart maximum, clamped to 0..1. A non-positive maximum gives 0
        // instead of dividing by zero. Example: value 30 over maximum 120 gives 0.25, so target is
        // 35.
        val widthFraction = if (targetPercent <= 0f) 0f else (barWidth / targetPercent).coerceIn(0f, 1f)
        val target = widthFraction * 140f
        val minVisibleWidth = if (barWidth > 0f) {
            8f
        } else {
            4f
        }

        // trackWidth is used as the bar height in dp. It never falls below 8 for a positive value
        // or 4 otherwise, and never exceeds 140.
        val trackWidth = if (target < minVisibleWidth) minVisibleWidth else target
        // The selected bar uses the full colour, active bars use alpha 0.85, and the rest use
        // 0.28.
        val trackColor = if (shouldAnimate) {
            durationMillis
        } else if (progressParams.active) {
            durationMillis.copy(alpha = 0.85f)
        } else {
            durationMillis.copy(alpha = 0.28f)
        }
        Column(
            modifier = Modifier
                .width(Dp(36f))
                .composed {
                    Modifier.combinedClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onLongClick = onAnimationEnd,
                        onClick = onAnimationStart
                    )
                },
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .width(Dp(28f))
                    .height(Dp(trackWidth))
                    .clip(RoundedCornerShape(topStart = Dp(10f), topEnd = Dp(10f)))
                    .background(trackColor)
            )
            val labelColor = if (shouldAnimate) {
                durationMillis
            } else if (progressParams.highlighted) {
                durationMillis.copy(alpha = 0.85f)
            } else {
                appColors().mutedText
            }
            Text(
                text = label,
                modifier = Modifier
                    .padding(top = Dp(8f))
                    .fillMaxWidth(),
                color = labelColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }

    /**
     * Values of 1000 and above are truncated to whole thousands, not rounded. Example: 1999 gives
     * "1K". Negative values never take the first branch.
     */
    fun formatCompactCount(value: Int): String {
        return if (value >= 1000) {
            val thousands = value / 1000
            "${PersianNumberFormatter.formatInt(thousands)}K"
        } else {
            PersianNumberFormatter.formatInt(value)
        }
    }

    /**
     * An absent property reads as empty and yields false.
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
     * The region property is read only while SystemProps.cachedRegion is empty. The match against
     * "CN" ignores case.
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
     * Any rom level other than -1 counts as supported. The answer is cached after the first call.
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
     * Maps the manufacturer and getEmuiVersion() to a level and keeps it for the life of the
     * process. -1 means unsupported. For "HUAWEI": 27 and up gives 3, 0 or less gives -1, anything
     * else 1. For "HONOR": 0 or less gives -1, 1..25 gives 1, 26 or 29 and up gives 2, and 27 and
     * 28 give -1.
     */
    fun getRomLevel(): Int {
        if (romLevelCache != null) return romLevelCache!!.get()
        val mBrand = android.os.Build.MANUFACTURER
        val level = getEmuiVersion()
        val romLevel: Int = when {
            // The comparison is case-sensitive, so a differently cased manufacturer string falls
            // into the last branch.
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
                // Any other manufacturer needs level 27 or more. It then gets 4 when the brand
                // property reads exactly "true", otherwise 5.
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

    /** Scrolls [scrollState] so that the item at [targetIndex] ends up centred in the viewport. */
    suspend fun scrollToIndex(
        scrollState: LazyListState,
        targetIndex: Int,
        visibleCount: Int
    ) {
        // visibleCount is the total item count, not the count on screen. An empty list or an
        // out-of-range index does nothing.
        if (visibleCount == 0 || targetIndex < 0 || targetIndex >= visibleCount) return
        // wait until the list knows about all items before jumping
        snapshotFlow { scrollState.layoutInfo.totalItemsCount }.first { it >= visibleCount }
        scrollState.scrollToItem(targetIndex)
        // After scrollToItem, layoutInfo can still hold the old frame, so this waits for a pass
        // that shows the target.
        snapshotFlow { scrollState.layoutInfo.visibleItemsInfo.any { it.index == targetIndex } }.first { it }
        val itemInfo = scrollState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == targetIndex } ?: return
        val viewportCenter = scrollState.layoutInfo.viewportSize.width / 2f
        // Signed distance from the item's centre to the viewport centre. Example: viewport 400,
        // item at offset 0 with size 60 gives 30 - 200 = -170. scrollBy stops at the list ends, so
        // items near either end stay off centre.
        val delta = itemInfo.size / 2f + itemInfo.offset - viewportCenter
        if (delta == 0f) return
        // Default priority lets a user drag interrupt the centring scroll.
        scrollState.scroll(MutatePriority.Default) {
            scrollBy(delta)
        }
    }

    fun collectNodes(
        node: SemanticsCollection,
        result: ArrayList<Any?>
    ) {
        // An empty collection is rejected. Wrappers contribute their originValue, and every other
        // node is wrapped in SemanticsItem.
        if (node is SemanticsCollectionEmpty) throw NullPointerException()
        if (node is SemanticsWrapper) result.add(node.originValue)
        else result.add(SemanticsItem(node))
    }

    /**
     * Returns the first highlighted bar. With none highlighted it returns the last index, and 0
     * for an empty list.
     */
    fun findFirstHighlightedIndex(bars: List<BarItem>): Int {
        val highlightedIndex = bars.indexOfFirst { item -> item.highlighted }
        return if (highlightedIndex >= 0) {
            highlightedIndex
        } else {
            bars.lastIndex.coerceAtLeast(0)
        }
    }

    fun populateCollectionInfo(
        holder: AccessibilityNodeInfoCompat,
        semanticsNode: SemanticsNode
    ) {
        // an explicitly set collection item info cannot be handled here
        if (semanticsNode.config.getOrNull(SemanticsProperties.CollectionItemInfo) != null) {
            throw ClassCastException()
        }
        val parent = semanticsNode.parent
        // Only children of a selectable group receive collection item info.
        if (parent == null || parent.config.getOrNull(SemanticsProperties.SelectableGroup) == null) return
        val rangeInfo = parent.config.getOrNull(SemanticsProperties.CollectionInfo)
        // Continues when the parent has no collection info, or when both its row and column counts
        // are non-negative.
        if (rangeInfo == null || rangeInfo.rowCount >= 0 && rangeInfo.columnCount >= 0) {
            if (semanticsNode.config.contains(SemanticsProperties.Selected)) {
                val selectableNodes = ArrayList<SemanticsNode>()
                val nodes = parent.children
                // index counts selectable siblings placed earlier than this node. Example: two
                // such siblings with lower placeOrder give index 2.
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
                    // isAligned true means the group runs horizontally, so the position goes in
                    // the column and row stays 0.
                    val verticalAxis = isAligned(selectableNodes)
                    val row = if (verticalAxis) 0 else index
                    val column = if (verticalAxis) index else 0
                    val selected = semanticsNode.config.getOrNull(SemanticsProperties.Selected) ?: false
                    // Every item spans one row and one column and is never a heading.
                    val info = AccessibilityNodeInfo.CollectionItemInfo.obtain(
                        row,
                        1,
                        column,
                        1,
                        false,
                        selected
                    )
                    // obtain returns the framework CollectionItemInfo, so it is set on the
                    // unwrapped framework node.
                    holder.unwrap().setCollectionItemInfo(info)
                }
            }
        }
    }

    /** True when the nodes are spread more horizontally than vertically. */
    fun isAligned(offsets: ArrayList<SemanticsNode>): Boolean {
        // Fewer than two nodes count as horizontal.
        if (offsets.size < 2) return true
        // Distances between consecutive centres, summed per axis. Example: centres (0,0), (50,5),
        // (100,0) sum to (100,10), giving true.
        val deltas = offsets.zipWithNext { previous, current ->
            Offset(
                abs(previous.boundsInRoot.center.x - current.boundsInRoot.center.x),
                abs(previous.boundsInRoot.center.y - current.boundsInRoot.center.y)
            )
        }
        var sums: Offset
        if (deltas.size == 1) {
            sums = deltas.first()
        } else {
            if (deltas.isEmpty()) throw UnsupportedOperationException("Empty collection can't be reduced.")
            sums = deltas.first()
            val lastIndex = deltas.lastIndex
            for (index in 1..lastIndex) {
                val next = deltas[index]
                sums = sums + next
            }
        }
        return sums.y < sums.x
    }

    @Composable
    fun BarChartSection(
        bars: List<BarItem>,
        maxHeightPx: Color,
        targetValue: Float?,
        targetLabel: String?,
        yAxisLabels: List<String>,
        animateColumns: Boolean,
        showDivider: Boolean,
        selectedLabel: String,
        scrollRequest: Pair<String, String>?,
        barLabelFormatter: (LocalDate) -> String,
        barValueFormatter: (Float) -> String,
        onPreviousPeriod: () -> Unit,
        onNextPeriod: () -> Unit,
        onToggleMode: () -> Unit,
        highlightLabel: String?,
        dataLabel: ((BarItem) -> Unit)?,
        modifier: Modifier = Modifier
    ) {
        val effectiveMax = bars.maxOfOrNull { it.value } ?: 1f
        // The scale is the larger of the highest bar and targetValue, with 1 standing in for
        // either when absent. Example: max bar 80 and target 100 give 100, so the target line
        // stays inside the chart.
        val sm = if (effectiveMax < (targetValue ?: 1f)) targetValue ?: 1f else effectiveMax
        // Keyed on date and highlighted only. A change in values alone keeps the current selection
        // and scroll position.
        val compactValues = remember(bars) {
            bars.map { item ->
                Pair(
                    item.date,
                    item.highlighted
                )
            }
        }
        val defaultIndex = remember(compactValues) { findFirstHighlightedIndex(bars) }
        // Selection returns to the default index whenever compactValues changes.
        val selectedIndex = remember(compactValues) { mutableIntStateOf(defaultIndex) }
        // bumped to run the centring effect again
        val scrollTrigger = remember { mutableIntStateOf(0) }
        val listState = remember(compactValues) {
            // The initial index is clamped, so an empty list starts at 0.
            LazyListState(defaultIndex.coerceIn(0, (bars.size - 1).coerceAtLeast(0)), 0)
        }
        // Reruns on new data and whenever scrollTrigger is bumped, even if the data is unchanged.
        LaunchedEffect(compactValues, scrollTrigger.intValue) {
            scrollToIndex(listState, selectedIndex.intValue, bars.size)
        }
        val selectedBar = bars.getOrNull(selectedIndex.intValue)
        // Shows "—" when the selected index has no bar, as with an empty list.
        val selectedValueText = selectedBar?.let { barValueFormatter(it.value) } ?: "—"
        Column(
            modifier = modifier
                .fillMaxWidth()
                .cardSurface(RoundedCornerShape(24.dp))
                .padding(Dimens.cardPadding),
            verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onPreviousPeriod, enabled = animateColumns) {
                    Icon(Icons.Filled.KeyboardArrowLeft, contentDescription = null)
                }
                Text(
                    text = selectedValueText,
                    modifier = Modifier.weight(1f),
                    color = maxHeightPx,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )
                IconButton(onClick = onNextPeriod, enabled = showDivider) {
                    Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null)
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().height(200.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                Column(
                    modifier = Modifier
                        .width(36.dp)
                        .height(168.dp)
                        .padding(bottom = 28.dp),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.Start
                ) {
                    yAxisLabels.forEach { t ->
                        Text(
                            text = t,
                            color = appColors().mutedText,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
                Box(modifier = Modifier.weight(1f).height(196.dp)) {
                    Canvas(modifier = Modifier.fillMaxWidth().height(196.dp)) {
                        if (targetValue != null) {
                            // Measured up from the bottom. Example: target 50 with scale 100 puts
                            // the line at half the canvas height.
                            val lineY = size.height - size.height * (targetValue / sm).coerceIn(0f, 1f)
                            drawLine(
                                color = maxHeightPx,
                                start = Offset(0f, lineY),
                                end = Offset(size.width, lineY),
                                strokeWidth = 1.dp.toPx()
                            )
                        }
                    }
                    LazyRow(
                        modifier = Modifier.fillMaxWidth().height(196.dp),
                        state = listState,
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // Both tap and long press only select the bar.
                        itemsIndexed(bars) { index, bar ->
                            AnimatedProgressBar(
                                progressParams = bar,
                                label = barLabelFormatter(bar.date),
                                targetPercent = sm,
                                durationMillis = maxHeightPx,
                                shouldAnimate = selectedIndex.intValue == index,
                                onAnimationStart = { selectedIndex.intValue = index },
                                onAnimationEnd = { selectedIndex.intValue = index }
                            )
                        }
                    }
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The action button needs both highlightLabel and dataLabel. Otherwise targetLabel
                // is shown, or a spacer keeps the layout.
                if (highlightLabel != null && dataLabel != null) {
                    // barForAction is read at composition, so the click acts on the bar selected
                    // when this row was composed.
                    val barForAction = bars.getOrNull(selectedIndex.intValue)
                    TextButton(
                        onClick = { if (barForAction != null) dataLabel(barForAction) },
                        modifier = Modifier.weight(1f),
                        enabled = barForAction != null
                    ) {
                        Text(text = highlightLabel, color = maxHeightPx)
                    }
                } else if (targetLabel != null) {
                    Text(
                        text = targetLabel,
                        modifier = Modifier.weight(1f),
                        color = appColors().accent,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodyLarge
                    )
                } else {
                    Spacer(Modifier.weight(1f))
                }
                // Resets the selection to the highlighted bar and bumps the trigger so the list
                // recentres even with unchanged data. Only then is onToggleMode called.
                TextButton(
                    onClick = {
                        selectedIndex.intValue = findFirstHighlightedIndex(bars)
                        scrollTrigger.intValue += 1
                        onToggleMode()
                    },
                    modifier = Modifier.weight(1f)
                ) {
                    Icon(Icons.Filled.DateRange, contentDescription = null, tint = maxHeightPx)
                }
                if (scrollRequest != null) {
                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = scrollRequest.first,
                            color = appColors().onSurfaceText,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                            Text(text = " – ")
                        }
                        Text(
                            text = scrollRequest.second,
                            color = appColors().onSurfaceText,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                } else {
                    Text(
                        text = selectedLabel,
                        modifier = Modifier.weight(1f),
                        color = appColors().onSurfaceText,
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }
    }

    fun dropFtsSyncTriggers(connection: SQLiteConnection) {
        // Names are read in full first, so the statement is closed by use before any DROP runs
        // against sqlite_master.
        val existingTriggers = buildList {
            connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { statement ->
                while (statement.step()) {
                    add(statement.getText(0))
                }
            }
        }
        for (triggerName in existingTriggers) {
            // Only triggers with this prefix are dropped. The name goes into the SQL unquoted.
            if (triggerName.startsWith("room_fts_content_sync_")) {
                connection.execSQL("DROP TRIGGER IF EXISTS $triggerName")
            }
        }
    }

    suspend fun <R> withTransaction(
        database: RoomDatabase,
        allowWrite: Boolean,
        inTransaction: Boolean,
        block: (SQLiteConnection) -> R
    ): R = if (database.inCompatibilityMode() && database.isOpenInternal && database.inTransaction()) {
        database.useConnection(allowWrite) { connection -> block(connection) }
    } else {
        // Otherwise the block switches to the context chosen by resolveTransactionContext before a
        // connection is taken.
        withContext(resolveTransactionContext(database, inTransaction)) {
            database.useConnection(allowWrite) { connection -> block(connection) }
        }
    }

    /**
     * X-App-ID is left out when extraApiName is null or empty. X-Request-ID is always present,
     * even when its value is null.
     */
    fun buildRequestHeaders(extraApiName: String?, packageName: String?, staticRequestHeaders: String?): HashMap<String, String?> {
        val headers = HashMap<String, String?>()
        headers["Content-Type"] = "application/json"
        if (!TextUtils.isEmpty(extraApiName)) headers["X-App-ID"] = extraApiName
        headers["X-Client-Version"] = "1.0.4.320"
        headers["terminalType"] = Build.MODEL
        headers["X-Request-ID"] = staticRequestHeaders
        headers["X-Credential-Terminal"] = "aucs"
        val requestContext = HashMap<String, String?>()
        requestContext["terminalType"] = Build.MODEL
        requestContext["appPkgName"] = packageName
        requestContext["callTime"] = System.currentTimeMillis().toString()
        // requestContext always holds three entries, so the joined form is built. HashMap gives no
        // fixed order. A null package name is appended as "null". Example:
        // "terminalType=M,appPkgName=p,callTime=123".
        val value2: String = if (requestContext.size == 0) {
            ""
        } else {
            val out = StringBuilder()
            for ((key, value) in requestContext) {
                out.append(key)
                out.append("=")
                out.append(value)
                out.append(",")
            }
            // Removes only the trailing comma after the last pair.
            out.deleteCharAt(out.lastIndexOf(","))
            out.toString()
        }
        headers["X-RequestContext"] = value2
        return headers
    }

    /**
     * Throws until appContext has been assigned.
     */
    fun getAppContext(): Context {
        return appContext
            ?: throw NullPointerException("Context is null , must init first!")
    }
    /**
     * Lookup order: the first Build class, then the second one only when the first class is
     * missing, then the system property when the result is still 0 or less. A missing field on the
     * first class skips the second class. The result is 0 when every source fails, and it is
     * cached from then on.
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
        if (emuiVersion <= 0) {
            try {
                // A non-numeric property leaves emuiVersion unchanged.
                emuiVersion = SystemProps.get("ro.build.hw_emui_api_level", "0").toInt()
            } catch (numberFormatException: NumberFormatException) {
                LogUtil.error("ROMUtil", "NumberFormatException: get hw_emui_api_level failed")
            }
        }
        LogUtil.flush()
        emuiVersionCache = AtomicInteger(emuiVersion)
        return emuiVersionCache!!.get()
    }

    @Composable
    fun LoadingIcon(
        imageHeight: Dp,
        modifier: Modifier = Modifier,
        loopCount: Float = 1f
    ) {
        Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                Spacer(Modifier.height(24.dp))
            }
            val painter = painterResource(2131165263)
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(imageHeight)
                    .then(
                        if (loopCount == 1f) {
                            Modifier
                        } else {
                            Modifier.graphicsLayer { alpha = loopCount }
                        }
                    )
            )
        }
    }

    fun queryCursor(
        db: RoomDatabase,
        query: SupportSQLiteQuery
    ): Cursor {
        // These checks throw on the main thread and inside a suspending transaction, because query
        // blocks. The caller owns the returned Cursor and must close it.
        db.assertNotSuspendingTransaction()
        db.assertNotMainThread()
        return db.openHelper.writableDatabase.query(query)
    }

    suspend fun resolveTransactionContext(
        database: RoomDatabase,
        useInternalTransaction: Boolean
    ): CoroutineContext {
        // In compatibility mode, an enclosing Room transaction's dispatcher wins. Without one,
        // useInternalTransaction picks transactionContext over the plain scope context.
        return if (database.inCompatibilityMode()) {
            coroutineContext[TransactionElement]?.let { txn ->
                database.coroutineScope.coroutineContext + txn.transactionDispatcher
            } ?: if (useInternalTransaction) database.transactionContext else database.coroutineScope.coroutineContext
        } else {
            database.coroutineScope.coroutineContext
        }
    }
}
