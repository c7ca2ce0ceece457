/*
 * Converts activity results into typed values and draws the home dashboard's activity cards with
 * the Compose runtime, plus a few helpers for permissions, a drawn icon, view parents and
 * Cache-Control headers. An AppScreens instance picks one result conversion through its type. In
 * the companion, DailyActivityCards places StatsPanel and HistoryPanel side by side and passes
 * each panel the change bits it has already worked out, so the panels need not compare those
 * values again. Each composable follows the same order: start a restart group, build change bits,
 * then either skip or open layout nodes and close them in reverse, and finally register a restart
 * block. The only shared mutable state is cachedDrinkIcon, which is filled the first time
 * drinkIcon is read.
 */
package app.ui.screens2

import acknowledge.AcknowledgeSingletons
import acknowledge.Acknowledgement
import actions.ActionLambdas
import activityresult.ActivityResult
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewParent
import androidx.compose.foundation.a_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import borders.BorderModifiers
import cards.CardStyles
import charts.BarCharts
import clipping.ClipModifiers
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import compat.NotificationManagerCompat
import components.Badges
import components.Separators
import containers.CardContainerRestart
import containers.ContainerMeasurePolicy
import cropper.CropResult
import cropper.CropResults
import dashboard.DailyActivityCardsRestart
import dashboard.HistoryPanelRestart
import dashboard.StatsPanelRestart
import effects.EffectEntry
import effects.EffectRegistry
import effects.EntryAction
import effects.EntryEffectsRestart
import effects.EntryFlagsEffect
import effects.EntryIndexEffect
import effects.NavOptionsLambda
import graphics.Colors
import graphics.Shapes
import graphics.SolidColor
import helpers.ComposeHelpers
import home.HomeTab
import homenav.HomeNavOptions
import lambdas.ComposableLambda
import lambdas.ComposableLambdas
import layouts.Arrangement
import layouts.BoxKt
import layouts.ColumnPolicies
import layouts.RowPolicies
import layouts.RowScopeInstance
import material.DividerKt
import material.IconKt
import material.ModalBottomSheetKt
import material.TextKt
import material.Typography
import material.TypographyKt
import navigation.NavHostController
import node.NodeProperties
import okhttp.CacheControl
import okhttp.Headers
import okhttputil.Util
import outlines.ComposeOutlines
import paths.PathBuilder
import resources.PainterResources
import resources.StringResources
import restarts.AcknowledgeRestart
import restarts.DragHandleRestart
import runtime.Composer
import runtime.ComposerCompanion
import runtime.ComposerImpl
import runtime.ComposeRuntime
import runtime.MutableState
import screenlambdas.AcknowledgeContent
import screenlambdas.IconTextRestartLambda
import screenlambdas.TextRestartLambda
import shapes.RoundedCornerShapes
import sheet.SheetValueLambdas
import style.TextAlign
import app.theme.AppColors
import app.theme.AppDimens
import ui.Alignment
import ui.ComposedModifier
import ui.Modifier
import ui.ModifierCompanion
import vector.ImageVector
import vector.ImageVectorBuilder

/**
 * Turns a finished activity's result code and intent into a value. The conversion is chosen by
 * type and fixed at construction, so one instance serves one kind of launch.
 */
class AppScreens(@JvmField val type: Int) {

    /**
     * Branches on type. Types 0 and 1 give a Uri or null, 2 gives a map from permission name to
     * granted, 3 and 5 give a Boolean, 4 and 6 give an ActivityResult, and any other type gives a
     * crop result. Cases 0 to 3 and 5 need result code -1 (Activity.RESULT_OK). Cases 4 and 6 pass
     * any code through. The crop case treats only 0 (RESULT_CANCELED) as a cancel.
     */
    fun parseResult(resultCode: Int, intent: Intent?): Any? {
        when (type) {
            0 -> {
                // Any code other than -1 discards the intent. A cancelled pick therefore returns
                // null even when the intent still carries data.
                val data = if (resultCode != -1) null else intent
                return data?.data
            }
            1 -> {
                // Stays null on a non-OK code or a null intent, and that null is what gets
                // returned.
                var uri: Uri? = null
                val data = if (resultCode != -1) null else intent
                if (data != null) {
                    uri = data.data
                    // With no single data Uri, the picked items are read from the clip data
                    // instead.
                    if (uri == null) {
                        // The LinkedHashSet drops repeated Uris but keeps the order they were
                        // first seen in, so the first clip item stays first. Example: clip items
                        // a, b, a give the candidates [a, b] and the result a.
                        val uris = LinkedHashSet<Uri>()
                        val dataUri = data.data
                        if (dataUri != null) {
                            uris.add(dataUri)
                        }
                        val clipData = data.clipData
                        val candidates: List<Uri>
                        // With no clip data and nothing collected, the candidate list is empty and
                        // firstOrNull yields null.
                        if (clipData == null && uris.isEmpty()) {
                            candidates = emptyList()
                        } else {
                            if (clipData != null) {
                                val itemCount = clipData.itemCount
                                for (index in 0 until itemCount) {
                                    // Clip items whose uri is null are skipped, so a later item
                                    // can become the result.
                                    val itemUri = clipData.getItemAt(index).uri
                                    if (itemUri != null) {
                                        uris.add(itemUri)
                                    }
                                }
                            }
                            candidates = ArrayList(uris)
                        }
                        uri = candidates.firstOrNull()
                    }
                }
                return uri
            }
            2 -> {
                // Only a successful result that has an intent is read. Every other case ends in an
                // empty map, never null.
                if (resultCode == -1 && intent != null) {
                    val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
                    val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
                    // Both arrays must be present. If either extra is missing, the empty map below
                    // is returned.
                    if (grantResults != null && permissions != null) {
                        val granted = ArrayList<Boolean>(grantResults.size)
                        for (grantResult in grantResults) {
                            // Grant code 0 is PackageManager.PERMISSION_GRANTED. Every other code
                            // becomes false.
                            granted.add(grantResult == 0)
                        }
                        // Null names are removed before pairing. Pairing then goes by position and
                        // stops at the shorter list. Example: names [A, B] with results [0, -1]
                        // give {A=true, B=false}. Two names with three results drop the third
                        // result.
                        val names = permissions.filterNotNull()
                        val nameIterator = names.iterator()
                        val grantedIterator = granted.iterator()
                        val pairs = ArrayList<Pair<String, Boolean>>(minOf(names.size, granted.size))
                        while (nameIterator.hasNext() && grantedIterator.hasNext()) {
                            val name = nameIterator.next()
                            val isGranted = grantedIterator.next()
                            pairs.add(Pair(name, isGranted))
                        }
                        // toMap keeps the last pair for a name that appears twice.
                        return pairs.toMap()
                    }
                }
                return emptyMap<String, Boolean>()
            }
            3 -> {
                // Becomes true as soon as one grant code equals 0. A missing array, an empty
                // array, a non-OK code or a null intent all give false.
                val anyGranted: Boolean
                if (intent != null && resultCode == -1) {
                    val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
                    var found = false
                    if (grantResults != null) {
                        // Stops at the first granted entry, because one grant is enough for a true
                        // result.
                        for (grantResult in grantResults) {
                            if (grantResult == 0) {
                                found = true
                                break
                            }
                        }
                    }
                    anyGranted = found
                } else {
                    anyGranted = false
                }
                return anyGranted
            }
            // Wraps the raw code and intent with no checks, and the intent may be null.
            4 -> return ActivityResult(resultCode, intent)
            // True only for -1. The intent is ignored entirely.
            5 -> return resultCode == -1
            // Same wrapping as type 4: the code and intent are passed through untouched.
            6 -> return ActivityResult(resultCode, intent)
            else -> {
                // Every type value outside 0 to 6 lands here, including negative ones.
                var result: CropResult? = null
                if (intent != null) {
                    // The extra is kept only when it is a CropResult. An extra of any other type
                    // counts as absent.
                    val extra = intent.getParcelableExtra<Parcelable>("CROP_IMAGE_EXTRA_RESULT")
                    if (extra is CropResult) {
                        result = extra
                    }
                }
                // Returns CropResults.CANCELLED when no result was found or the code is 0. Any
                // other code returns the found result, even a code other than -1.
                return if (result == null || resultCode == 0) CropResults.CANCELLED else result
            }
        }
    }

    companion object {
        /**
         * Holds the drinkIcon vector after its first build and is null until then. Because it is a
         * public var, a value stored here before the first read is returned by drinkIcon instead
         * of a freshly built one.
         */
        @JvmField
        var cachedDrinkIcon: ImageVector? = null

        /**
         * Draws a separator above a full-width row in which StatsPanel and HistoryPanel share the
         * width equally. It compares its own ten parameter slots and forwards each panel the slice
         * of bits that matches that panel's parameter order.
         */
        @JvmStatic
        fun DailyActivityCards(
            walkingDistance: Double,
            walkingHistory: List<Float>,
            glasses: Int,
            goal: Int,
            waterHistory: List<Float>,
            onWaterClick: () -> Unit,
            onWaterIncrement: () -> Unit,
            onWaterDecrement: () -> Unit,
            onWalkingClick: () -> Unit,
            modifier: Modifier,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-1604657697)
            // The change bits use three bits per parameter, starting at bit 1, and bit 0 forces a
            // full pass. When the caller leaves a slot at 0, the value is compared here. The slot
            // then gets its lower bit if the value is unchanged (2 for the first slot) or its
            // middle bit if it changed (4 for the first slot).
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composerImpl.changed(walkingDistance)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                // This slot is filled by comparing the constant 0 rather than a parameter.
                // StatsPanel fills its second slot the same way, so the two bit layouts line up
                // when bits are forwarded.
                dirty = dirty or (if (composerImpl.changed(0)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                // Lists and lambdas are compared with changedInstance, which checks identity, so a
                // new list with equal contents still counts as changed.
                dirty = dirty or (if (composerImpl.changedInstance(walkingHistory)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.changed(glasses)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.changed(goal)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(waterHistory)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onWaterClick)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onWaterIncrement)) 8388608 else 4194304)
            }
            if ((0x6000000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onWaterDecrement)) 67108864 else 33554432)
            }
            if ((0x30000000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onWalkingClick)) 536870912 else 268435456)
            }
            // A skipped pass hands the caller's modifier to the restart block. A full pass hands
            // over the empty Modifier companion.
            val resultModifier: Modifier
            // Nothing changed: reuse the previous composition.
            if ((0x12492493 and dirty) == 306783378 && composerImpl.skipping) {
                // The mask 0x12492493 reads bit 0 and the lower bit of each of the ten slots.
                // Reaching this line needs all ten marked unchanged, no forced pass, and a
                // composer that allows skipping.
                composerImpl.skipToGroupEnd()
                resultModifier = modifier
            } else {
                // What follows opens a column layout node. The measure policy, composition locals,
                // key hash and materialized modifier are set on the node in that order, and every
                // startReusableNode must later be matched by an end(true).
                val companion = ModifierCompanion.INSTANCE
                val columnModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                // Children are placed from the start edge with spacingMd between them.
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(
                    Arrangement.spacedBy(AppDimens.spacingMd), Alignment.Start, composerImpl, 0
                )
                val columnKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val columnLocals = composerImpl.currentCompositionLocalMap
                val columnMaterialized = ComposedModifier.materialize(columnModifier, composerImpl)
                val nodeFactory = NodeProperties.Constructor
                composerImpl.startReusableNode()
                // While inserting, a new node is created. Otherwise the node already at this
                // position in the tree is reused.
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = NodeProperties.SetMeasurePolicy
                ComposeRuntime.set(columnPolicy, setMeasurePolicy, composerImpl)
                val setLocals = NodeProperties.SetResolvedCompositionLocals
                ComposeRuntime.set(columnLocals, setLocals, composerImpl)
                val setKeyHash = NodeProperties.SetCompositeKeyHash
                // The key hash is written only when inserting or when the remembered value
                // differs, so a reused node keeps its hash unless the hash has changed.
                if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                val setModifier = NodeProperties.SetModifier
                ComposeRuntime.set(columnMaterialized, setModifier, composerImpl)
                // The separator is the column's first child and sits above the row.
                Separators.separator(6, 0L, null, composerImpl)
                val rowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                // Row children are top-aligned and spaced by spacingLg.
                val rowPolicy = RowPolicies.rowMeasurePolicy(
                    Arrangement.spacedBy(AppDimens.spacingLg), Alignment.Top, composerImpl, 0
                )
                val rowKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val rowLocals = composerImpl.currentCompositionLocalMap
                val rowMaterialized = ComposedModifier.materialize(rowModifier, composerImpl)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                ComposeRuntime.set(rowPolicy, setMeasurePolicy, composerImpl)
                ComposeRuntime.set(rowLocals, setLocals, composerImpl)
                if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                }
                ComposeRuntime.set(rowMaterialized, setModifier, composerImpl)
                // Each panel gets weight 1, so the row splits whatever width remains after the
                // spacing gap evenly between them.
                val rowScope = RowScopeInstance.INSTANCE
                // The mask 0x3fe keeps slots one to three: walkingDistance, the constant slot and
                // walkingHistory. onWalkingClick sits at bits 28 to 30, and shifting right by 18
                // moves it to bits 10 to 12, which is StatsPanel's onClick slot. StatsPanel's
                // modifier slot is left at 0, so it compares the weight modifier itself.
                StatsPanel(
                    walkingDistance, walkingHistory, onWalkingClick, rowScope.weight(1.0f), composerImpl,
                    (dirty and 0x3fe) or ((dirty shr 18) and 0x1c00)
                )
                // Shifting right by 9 moves glasses from bits 10 to 12 down to bits 1 to 3, and
                // the five parameters after it move with it, ending with onWaterDecrement at bits
                // 16 to 18. The mask 0x7fffe keeps exactly those six slots and clears bit 0,
                // leaving the modifier slot for HistoryPanel to check.
                HistoryPanel(
                    glasses, goal, waterHistory, onWaterClick, onWaterIncrement, onWaterDecrement,
                    rowScope.weight(1.0f), composerImpl, (dirty shr 9) and 0x7fffe
                )
                // Closes the row node first and then the column node, the reverse of the order in
                // which they were opened.
                composerImpl.end(true)
                composerImpl.end(true)
                resultModifier = companion
            }
            // endRestartGroup returns null when there is no scope to keep. Otherwise the block
            // lets the runtime rerun this function alone with the same arguments and the original
            // changed bits.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = DailyActivityCardsRestart(
                    walkingDistance, walkingHistory, glasses, goal, waterHistory, onWaterClick,
                    onWaterIncrement, onWaterDecrement, onWalkingClick, resultModifier, changed
                )
            }
        }

        /**
         * Emits no UI. It looks key up in EffectRegistry, runs a remembered action after every
         * applied composition, keeps two Boolean states tied to the entry id, and launches two
         * coroutines that restart when their keys change. index is optional: bit 8 of defaults
         * means it was not supplied, and 0 is used in its place.
         */
        @JvmStatic
        fun EntryEffects(
            key: String,
            enabled: Boolean,
            selected: Boolean,
            index: Int,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            var currentIndex = index
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-1009352797)
            var dirty: Int
            // key is never compared here, so its slot (bits 1 to 3) holds only what the caller
            // passed in changed. The first comparison therefore fills the enabled slot.
            if ((changed and 0x30) == 0) {
                dirty = (if (composerImpl.changed(enabled)) 32 else 16) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changed(selected)) 256 else 128)
            }
            val indexDefaulted = defaults and 8
            val dirtyWithIndex: Int
            // A defaulted index gets 0xc00, which sets both of its first two slot bits. That
            // includes the unchanged bit, so a defaulted index never blocks skipping.
            if (indexDefaulted != 0) {
                dirtyWithIndex = dirty or 0xc00
            } else {
                dirtyWithIndex = dirty or (if (composerImpl.changed(currentIndex)) 2048 else 1024)
            }
            // The mask 0x493 reads bit 0 and the unchanged bits of key, enabled, selected and
            // index. Skipping is only possible when the caller has marked key as unchanged.
            if ((dirtyWithIndex and 0x493) == 1170 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                // The default is applied only on a full pass. A skipped pass leaves currentIndex
                // as given, and with bit 8 set that value goes unused.
                if (indexDefaulted != 0) {
                    currentIndex = 0
                }
                // A key that is absent from the registry gives entry id 0, and that id still keys
                // the states and effects below.
                val entry = EffectRegistry.entries[key] as EffectEntry?
                val entryId: Int
                if (entry != null) {
                    entryId = entry.id
                } else {
                    entryId = 0
                }
                composerImpl.startReplaceGroup(-1699523166)
                var actionValue = composerImpl.rememberedValue()
                val empty = ComposerCompanion.Empty
                // The action is built only when the slot is Empty, so it keeps the key seen at
                // first composition for the life of this group.
                if (actionValue === empty) {
                    actionValue = EntryAction(0, key)
                    composerImpl.updateRememberedValue(actionValue)
                }
                val action = actionValue as () -> Unit
                composerImpl.end(false)
                // SideEffect runs the action after each composition of this group has been
                // applied.
                ComposeRuntime.SideEffect(action, composerImpl)
                composerImpl.startReplaceGroup(-1699519741)
                // When entryId changes, this state is replaced by a fresh one set to false, so a
                // state from a previous entry never carries over.
                val idChangedForFirst = composerImpl.changed(entryId)
                var firstStateValue = composerImpl.rememberedValue()
                if (idChangedForFirst || firstStateValue === empty) {
                    firstStateValue = ComposeRuntime.mutableStateOf(false)
                    composerImpl.updateRememberedValue(firstStateValue)
                }
                val firstState = firstStateValue as MutableState<*>
                composerImpl.end(false)
                composerImpl.startReplaceGroup(-1699517341)
                // The second state follows the same rule. Both state objects are passed to the
                // flags effect.
                val idChangedForSecond = composerImpl.changed(entryId)
                var secondStateValue = composerImpl.rememberedValue()
                if (idChangedForSecond || secondStateValue === empty) {
                    secondStateValue = ComposeRuntime.mutableStateOf(false)
                    composerImpl.updateRememberedValue(secondStateValue)
                }
                val secondState = secondStateValue as MutableState<*>
                composerImpl.end(false)
                // A change in any of these four keys cancels the running flags coroutine and
                // starts a new one.
                val flagKeys = arrayOf<Any?>(key, entryId, enabled, selected)
                composerImpl.startReplaceGroup(-1699513456)
                val enabledBits = dirtyWithIndex and 0x70
                val selectedBits = dirtyWithIndex and 0x380
                // enabledBits equal to 32 and selectedBits equal to 256 mean those parameters
                // changed. The non-short-circuit or makes both changed calls run on every pass,
                // which keeps the composer's slot reads in the same order whether or not an
                // earlier test was already true.
                val flagsInvalid = (enabledBits == 32) or (selectedBits == 256) or
                    composerImpl.changed(firstState) or composerImpl.changed(secondState)
                var flagsEffect = composerImpl.rememberedValue()
                if (flagsInvalid || flagsEffect === empty) {
                    // The effect block is rebuilt only when an input it captures has changed.
                    // Otherwise the remembered block is reused, so the values it captured are
                    // still those inputs.
                    flagsEffect = EntryFlagsEffect(key, enabled, selected, firstState, secondState, null)
                    composerImpl.updateRememberedValue(flagsEffect)
                }
                val flagsBlock = flagsEffect as Function2<*, *, *>
                composerImpl.end(false)
                ComposeRuntime.LaunchedEffect(flagKeys, flagsBlock, composerImpl)
                // This effect uses the same keys plus currentIndex, so it also restarts when only
                // the index moves.
                val indexKeys = arrayOf<Any?>(key, entryId, selected, enabled, currentIndex)
                composerImpl.startReplaceGroup(-1699496243)
                // (dirtyWithIndex and 0x1c00) equal to 2048 means the index slot recorded a
                // change. A defaulted index reads 3072 here, so it never counts as changed.
                val indexInvalid = (enabledBits == 32) or (selectedBits == 256) or
                    ((dirtyWithIndex and 0x1c00) == 2048)
                var indexEffect = composerImpl.rememberedValue()
                if (indexInvalid || indexEffect === empty) {
                    indexEffect = EntryIndexEffect(selected, enabled, currentIndex, key, null)
                    composerImpl.updateRememberedValue(indexEffect)
                }
                val indexBlock = indexEffect as Function2<*, *, *>
                composerImpl.end(false)
                ComposeRuntime.LaunchedEffect(indexKeys, indexBlock, composerImpl)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                // currentIndex is 0 here when index was defaulted. The original defaults bits are
                // passed on as well, so a rerun applies the default again.
                scope.block = EntryEffectsRestart(key, enabled, selected, currentIndex, changed, defaults)
            }
        }

        /**
         * Shows message as full-width text inside a rounded box tinted with the theme's primary
         * color. Only message is compared. The modifier slot is set to 0x30 without any
         * comparison.
         */
        @JvmStatic
        fun MessageBubble(message: String, modifier: Modifier, composer: Composer, changed: Int) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(819006718)
            // Because 0x30 is always ORed in, the skip test below depends only on bit 0 and
            // message's unchanged bit.
            val dirty = changed or (if (composerImpl.changed(message)) 4 else 2) or 0x30
            val resultModifier: Modifier
            if ((dirty and 0x13) == 18 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                resultModifier = modifier
            } else {
                val shape = RoundedCornerShapes.roundedCornerShape(AppDimens.cornerRadius)
                val companion = ModifierCompanion.INSTANCE
                // The modifiers apply from the inside out: full width, a clip to the rounded
                // shape, a primary fill at 8% alpha, a border of width 1 at 25% alpha in the same
                // shape, and finally inner padding of spacingMd.
                val boxModifier = PaddingKt.padding(
                    BorderModifiers.border(
                        a_2.background(
                            ClipModifiers.clip(SizeKt.fillMaxWidth(companion, 1.0f), shape),
                            Colors.copyWithAlpha(0.08f, AppColors.colors(composerImpl).primary),
                            Shapes.RectangleShape
                        ),
                        1f,
                        Colors.copyWithAlpha(0.25f, AppColors.colors(composerImpl).primary),
                        shape
                    ),
                    AppDimens.spacingMd
                )
                // The box places its single child at the top start.
                val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val boxKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val boxLocals = composerImpl.currentCompositionLocalMap
                val boxMaterialized = ComposedModifier.materialize(boxModifier, composerImpl)
                val nodeFactory = NodeProperties.Constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                ComposeRuntime.set(boxPolicy, NodeProperties.SetMeasurePolicy, composerImpl)
                ComposeRuntime.set(boxLocals, NodeProperties.SetResolvedCompositionLocals, composerImpl)
                val setKeyHash = NodeProperties.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != boxKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                }
                ComposeRuntime.set(boxMaterialized, NodeProperties.SetModifier, composerImpl)
                val textStyle = (composerImpl.consume(TypographyKt.LocalTypography) as Typography).bodyMedium
                val textColor = AppColors.colors(composerImpl).textPrimary
                // (dirty and 0xe) forwards message's slot so that Text can skip when the string is
                // unchanged. Both bits of Text's modifier slot are set, and that slot holds a
                // fresh full-width modifier.
                TextKt.Text(
                    message, SizeKt.fillMaxWidth(companion, 1.0f), textColor, 0L, null, 0L, TextAlign(3), 0L, 0, false,
                    0, 0, textStyle, composerImpl, (dirty and 0xe) or 0x30, 0, 65016
                )
                composerImpl.end(true)
                resultModifier = companion
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = TextRestartLambda(message, resultModifier, changed, 4)
            }
        }

        /**
         * Shows acknowledgement in a modal bottom sheet with rounded top corners and the theme's
         * sheet background. The sheet's confirm-change lambda and its dismiss handler are each
         * created once per call site. The content is a remembered composable lambda built from
         * acknowledgement and onAcknowledge.
         */
        @JvmStatic
        fun AcknowledgeDialog(
            acknowledgement: Acknowledgement,
            onAcknowledge: () -> Unit,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-1241452446)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composerImpl.changed(acknowledgement)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onAcknowledge)) 32 else 16)
            }
            // The modifier slot is compared against the constant Modifier companion rather than
            // against a parameter.
            val modifierBits = changed and 0x180
            val companion = ModifierCompanion.INSTANCE
            if (modifierBits == 0) {
                dirty = dirty or (if (composerImpl.changed(companion)) 256 else 128)
            }
            // The mask 0x93 reads bit 0 and the unchanged bits of acknowledgement, onAcknowledge
            // and the modifier slot.
            if ((dirty and 0x93) == 146 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                composerImpl.startReplaceGroup(2123900950)
                var confirmValue = composerImpl.rememberedValue()
                val empty = ComposerCompanion.Empty
                if (confirmValue === empty) {
                    // Created only on the first composition, so the same instance reaches
                    // rememberModalBottomSheetState on every pass.
                    confirmValue = SheetValueLambdas(12)
                    composerImpl.updateRememberedValue(confirmValue)
                }
                val confirmValueChange = confirmValue as Function1<*, *>
                composerImpl.end(false)
                val sheetState = ModalBottomSheetKt.rememberModalBottomSheetState(confirmValueChange, composerImpl, 54, 0)
                val cornerRadius = AppDimens.sheetCornerRadius
                // Only the top corners are rounded, and both use sheetCornerRadius.
                val shape = RoundedCornerShapes.topRoundedCornerShape(cornerRadius, cornerRadius)
                val containerColor = AppColors.colors(composerImpl).sheetBackground
                composerImpl.startReplaceGroup(2123907735)
                var dismissValue = composerImpl.rememberedValue()
                if (dismissValue === empty) {
                    // Also created once. The sheet always receives this same instance as its
                    // dismiss handler.
                    dismissValue = ActionLambdas(12)
                    composerImpl.updateRememberedValue(dismissValue)
                }
                val onDismissRequest = dismissValue as () -> Unit
                composerImpl.end(false)
                // (dirty shr 3) and 0x70 moves the modifier slot from bits 7 to 9 down to bits 4
                // to 6, which is the sheet's second slot, where companion is passed. The custom
                // drag handle comes from AcknowledgeSingletons.
                ModalBottomSheetKt.ModalBottomSheet(
                    onDismissRequest, companion, sheetState, 0.0f, shape, containerColor, 0L, 0.0f, 0L,
                    AcknowledgeSingletons.dragHandle, null, null,
                    ComposableLambdas.rememberComposableLambda(
                        1689949925, AcknowledgeContent(5, acknowledgement, onAcknowledge), composerImpl
                    ),
                    composerImpl, ((dirty shr 3) and 0x70) or 0x30000006, 3528
                )
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = AcknowledgeRestart(acknowledgement, onAcknowledge, changed)
            }
        }

        /**
         * Draws a 40 by 4 pill in the outline color, centred in a full-width box with small top
         * and bottom padding.
         */
        @JvmStatic
        fun SheetDragHandle(modifier: Modifier, composer: Composer, changed: Int) {
            var resultModifier = modifier
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-228461834)
            // ORing with 6 sets bit 1, so after masking with 3 the test holds whenever bit 0 is
            // clear. Example: changed 0 gives 2 and may skip, while changed 1 gives 3 and always
            // runs. The modifier never affects skipping.
            if (((changed or 6) and 3) == 2 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val companion = ModifierCompanion.INSTANCE
                val boxModifier = PaddingKt.padding(
                    SizeKt.fillMaxWidth(companion, 1.0f), 0.0f, AppDimens.spacingSm, 0.0f, AppDimens.spacingXxs, 5
                )
                val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val boxKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val boxLocals = composerImpl.currentCompositionLocalMap
                val boxMaterialized = ComposedModifier.materialize(boxModifier, composerImpl)
                val nodeFactory = NodeProperties.Constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                ComposeRuntime.set(boxPolicy, NodeProperties.SetMeasurePolicy, composerImpl)
                ComposeRuntime.set(boxLocals, NodeProperties.SetResolvedCompositionLocals, composerImpl)
                val setKeyHash = NodeProperties.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != boxKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                }
                ComposeRuntime.set(boxMaterialized, NodeProperties.SetModifier, composerImpl)
                // The pill is built by a height-and-width size, a clip to a circle shape, and a
                // fill with the theme's outline color.
                BoxKt.Box(
                    a_2.background(
                        ClipModifiers.clip(
                            SizeKt.height(SizeKt.width(companion, 40f), 4f),
                            RoundedCornerShapes.CircleShape
                        ),
                        AppColors.colors(composerImpl).outline,
                        Shapes.RectangleShape
                    ),
                    composerImpl, 0
                )
                composerImpl.end(true)
                // A full pass hands the empty companion modifier to the restart block, while a
                // skip passes the caller's modifier through.
                resultModifier = companion
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = DragHandleRestart(changed, 14, resultModifier)
            }
        }

        /**
         * Lays out a column holding a row and then a divider. The row has a circular icon badge
         * and a weighted text column showing label above a fixed subtitle string resource. changed
         * is the second parameter here, not the last.
         */
        @JvmStatic
        fun SummaryCard(iconRes: Int, changed: Int, modifier: Modifier, label: String, composer: Composer) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-1219168319)
            // label fills slot one and iconRes fills slot two. The modifier slot bits are ORed in
            // without a comparison, so skipping depends only on those two slots and bit 0.
            val dirty = changed or (if (composerImpl.changed(label)) 4 else 2) or
                (if (composerImpl.changed(iconRes)) 32 else 16) or 0x180
            val resultModifier: Modifier
            if ((dirty and 0x93) == 146 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                resultModifier = modifier
            } else {
                val companion = ModifierCompanion.INSTANCE
                val columnModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                val centerArrangement = Arrangement.Center
                // The outer column is centered vertically and start-aligned horizontally.
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(centerArrangement, Alignment.Start, composerImpl, 0)
                val columnKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val columnLocals = composerImpl.currentCompositionLocalMap
                val columnMaterialized = ComposedModifier.materialize(columnModifier, composerImpl)
                val nodeFactory = NodeProperties.Constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = NodeProperties.SetMeasurePolicy
                ComposeRuntime.set(columnPolicy, setMeasurePolicy, composerImpl)
                val setLocals = NodeProperties.SetResolvedCompositionLocals
                ComposeRuntime.set(columnLocals, setLocals, composerImpl)
                val setKeyHash = NodeProperties.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                val setModifier = NodeProperties.SetModifier
                ComposeRuntime.set(columnMaterialized, setModifier, composerImpl)
                // The row gets spacingXs above it and spacingMd below it, leaving room before the
                // divider.
                val rowModifier = PaddingKt.padding(
                    SizeKt.fillMaxWidth(companion, 1.0f), 0.0f, AppDimens.spacingXs, 0.0f, AppDimens.spacingMd, 5
                )
                val centerVertically = Alignment.CenterVertically
                val rowPolicy = RowPolicies.rowMeasurePolicy(
                    Arrangement.spacedBy(AppDimens.spacingSm), centerVertically, composerImpl, 48
                )
                val rowKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val rowLocals = composerImpl.currentCompositionLocalMap
                val rowMaterialized = ComposedModifier.materialize(rowModifier, composerImpl)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                ComposeRuntime.set(rowPolicy, setMeasurePolicy, composerImpl)
                ComposeRuntime.set(rowLocals, setLocals, composerImpl)
                if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                }
                ComposeRuntime.set(rowMaterialized, setModifier, composerImpl)
                // A 40-size circle filled with the primary color at 18% alpha holds a 20-size icon
                // tinted with accent.
                val iconBoxModifier = a_2.background(
                    ClipModifiers.clip(SizeKt.size(companion, 40f), RoundedCornerShapes.CircleShape),
                    Colors.copyWithAlpha(0.18f, AppColors.colors(composerImpl).primary),
                    Shapes.RectangleShape
                )
                val iconBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val iconBoxKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val iconBoxLocals = composerImpl.currentCompositionLocalMap
                val iconBoxMaterialized = ComposedModifier.materialize(iconBoxModifier, composerImpl)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                ComposeRuntime.set(iconBoxPolicy, setMeasurePolicy, composerImpl)
                ComposeRuntime.set(iconBoxLocals, setLocals, composerImpl)
                if (composerImpl.inserting || composerImpl.rememberedValue() != iconBoxKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(iconBoxKeyHash, composerImpl, iconBoxKeyHash, setKeyHash)
                }
                ComposeRuntime.set(iconBoxMaterialized, setModifier, composerImpl)
                // (dirty shr 3) and 0xe moves iconRes's slot into painterResource's first slot, so
                // an unchanged resource id is reported as unchanged.
                val painter = PainterResources.painterResource(iconRes, composerImpl, (dirty shr 3) and 0xe)
                val iconDescription = StringResources.stringResource(composerImpl, 2131755193)
                val iconTint = AppColors.colors(composerImpl).accent()
                IconKt.Icon(painter, iconDescription, SizeKt.size(companion, 20f), iconTint, composerImpl, 384, 0)
                composerImpl.end(true)
                // Mirrors the check a row weight makes: the weight must be above zero, and it is
                // capped at Float.MAX_VALUE. With the constant 1.0 the check always passes, giving
                // weight 1 with fill enabled.
                if (!(1.0f > 0.0)) {
                    val message = ComposeOutlines.weightMessage("invalid weight ", 1.0f, "; must be greater than zero")
                    throw IllegalArgumentException(message.toString())
                }
                val weightElement = LayoutWeightElement(
                    if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE,
                    true
                )
                val textColumnPolicy = ColumnPolicies.columnMeasurePolicy(
                    centerArrangement, Alignment.CenterHorizontally, composerImpl, 48
                )
                val textColumnKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val textColumnLocals = composerImpl.currentCompositionLocalMap
                // The weight element is the text column's whole modifier, so the column takes the
                // width left over after the icon and the spacing.
                val textColumnMaterialized = ComposedModifier.materialize(weightElement, composerImpl)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                ComposeRuntime.set(textColumnPolicy, setMeasurePolicy, composerImpl)
                ComposeRuntime.set(textColumnLocals, setLocals, composerImpl)
                if (composerImpl.inserting || composerImpl.rememberedValue() != textColumnKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(textColumnKeyHash, composerImpl, textColumnKeyHash, setKeyHash)
                }
                ComposeRuntime.set(textColumnMaterialized, setModifier, composerImpl)
                val localTypography = TypographyKt.LocalTypography
                val labelStyle = (composerImpl.consume(localTypography) as Typography).titleMedium
                // dirty and 0xe hands label's slot to Text. No modifier is passed.
                TextKt.Text(
                    label, null, AppColors.colors(composerImpl).textPrimary, 0L, null, 0L, TextAlign(3), 0L, 0, false,
                    0, 0, labelStyle, composerImpl, dirty and 0xe, 0, 65018
                )
                val subtitle = StringResources.stringResource(composerImpl, 2131755194)
                val subtitleStyle = (composerImpl.consume(localTypography) as Typography).labelSmall
                TextKt.Text(
                    subtitle, null, AppColors.colors(composerImpl).textSecondary, 0L, null, 0L, TextAlign(3), 0L, 0,
                    false, 0, 0, subtitleStyle, composerImpl, 0, 0, 65018
                )
                // Closes the text column and then the row. The divider below is emitted as a child
                // of the outer column.
                composerImpl.end(true)
                composerImpl.end(true)
                DividerKt.HorizontalDivider(null, 0.0f, AppColors.colors(composerImpl).outline, composerImpl, 0, 3)
                // Closes the outer column, which contains the row and the divider.
                composerImpl.end(true)
                resultModifier = companion
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = IconTextRestartLambda(label, iconRes, resultModifier, changed, 2)
            }
        }

        /**
         * Emits one layout node that uses ContainerMeasurePolicy and the caller's modifier, and
         * composes content inside that node.
         */
        @JvmStatic
        fun CardContainer(modifier: Modifier, content: ComposableLambda, composer: Composer, changed: Int) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-2105228848)
            // Only modifier is compared. content's slot (bits 4 to 6) holds only what the caller
            // passed, so skipping needs the caller to have marked content as unchanged.
            if ((((if (composerImpl.changed(modifier)) 4 else 2) or changed) and 0x13) == 18 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                val locals = composerImpl.currentCompositionLocalMap
                val materialized = ComposedModifier.materialize(modifier, composerImpl)
                val nodeFactory = NodeProperties.Constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = NodeProperties.SetMeasurePolicy
                // The measure policy is a shared singleton, so nothing has to be remembered for
                // it.
                ComposeRuntime.set(ContainerMeasurePolicy.INSTANCE, setMeasurePolicy, composerImpl)
                ComposeRuntime.set(locals, NodeProperties.SetResolvedCompositionLocals, composerImpl)
                val setKeyHash = NodeProperties.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    ComposeHelpers.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                }
                ComposeRuntime.set(materialized, NodeProperties.SetModifier, composerImpl)
                // content runs while this node is open, so everything it emits becomes a child of
                // the container. The end(true) after it closes the node.
                content.invoke(composerImpl, 6)
                composerImpl.end(true)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = CardContainerRestart(modifier, content, changed)
            }
        }

        /**
         * Draws a clickable card: a header row with an icon and a badge, a title, todayAmount, a
         * unit line, and a weekly bar chart of dailyHistory in the primary color. The badge always
         * shows 0, formatted with a plus sign and a fixed suffix, and uses no parameter.
         */
        @JvmStatic
        fun StatsPanel(
            todayAmount: Double,
            dailyHistory: List<Float>,
            onClick: () -> Unit,
            modifier: Modifier,
            composer: Composer,
            changed: Int
        ) {
            val zero: Float = 0.0f
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(1772632268)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composerImpl.changed(todayAmount)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                // As in DailyActivityCards, slot two comes from comparing the constant 0, which
                // keeps both layouts aligned for the forwarded bits.
                dirty = dirty or (if (composerImpl.changed(0)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(dailyHistory)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onClick)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.changed(modifier)) 16384 else 8192)
            }
            // The mask 0x2493 reads bit 0 and five slots: todayAmount, the constant slot,
            // dailyHistory, onClick and modifier.
            if ((dirty and 0x2493) == 9362 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val borderColor = CardStyles.cardBorderColor(AppColors.colors(composerImpl).primary, composerImpl)
                // The card styling wraps the caller's modifier, that result is made clickable with
                // onClick, and cardPadding is applied last. The padding therefore sits inside the
                // clickable, styled area.
                val cardModifier = PaddingKt.padding(
                    a_2.clickable(
                        7,
                        CardStyles.cardModifier(
                            modifier, null,
                            CardStyles.cardBackgroundColor(AppColors.colors(composerImpl).primary, composerImpl),
                            borderColor, composerImpl, 3
                        ),
                        null, onClick, false
                    ),
                    AppDimens.cardPadding
                )
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(
                    Arrangement.spacedBy(AppDimens.spacingXs), Alignment.Start, composerImpl, 0
                )
                val columnKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val columnLocals = composerImpl.currentCompositionLocalMap
                val columnMaterialized = ComposedModifier.materialize(cardModifier, composerImpl)
                val nodeFactory = NodeProperties.Constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = NodeProperties.SetMeasurePolicy
                ComposeRuntime.set(columnPolicy, setMeasurePolicy, composerImpl)
                val setLocals = NodeProperties.SetResolvedCompositionLocals
                ComposeRuntime.set(columnLocals, setLocals, composerImpl)
                val setKeyHash = NodeProperties.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                val setModifier = NodeProperties.SetModifier
                ComposeRuntime.set(columnMaterialized, setModifier, composerImpl)
                val companion = ModifierCompanion.INSTANCE
                val headerModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                val spaceBetween = Arrangement.SpaceBetween
                val centerVertically = Alignment.CenterVertically
                // The header's two children are pushed to opposite ends and centered vertically.
                val headerPolicy = RowPolicies.rowMeasurePolicy(spaceBetween, centerVertically, composerImpl, 54)
                val headerKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val headerLocals = composerImpl.currentCompositionLocalMap
                val headerMaterialized = ComposedModifier.materialize(headerModifier, composerImpl)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                ComposeRuntime.set(headerPolicy, setMeasurePolicy, composerImpl)
                ComposeRuntime.set(headerLocals, setLocals, composerImpl)
                if (composerImpl.inserting || composerImpl.rememberedValue() != headerKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(headerKeyHash, composerImpl, headerKeyHash, setKeyHash)
                }
                ComposeRuntime.set(headerMaterialized, setModifier, composerImpl)
                val iconClip = ClipModifiers.clip(
                    SizeKt.size(companion, 36f), RoundedCornerShapes.roundedCornerShape(AppDimens.cornerRadius)
                )
                val primary = AppColors.colors(composerImpl).primary
                // The icon background's alpha is 0.18 in the dark theme and 0.14 otherwise.
                val iconBoxModifier = a_2.background(
                    iconClip,
                    Colors.copyWithAlpha(if (AppColors.colors(composerImpl).isDark) 0.18f else 0.14f, primary),
                    Shapes.RectangleShape
                )
                val iconBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val iconBoxKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val iconBoxLocals = composerImpl.currentCompositionLocalMap
                val iconBoxMaterialized = ComposedModifier.materialize(iconBoxModifier, composerImpl)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                ComposeRuntime.set(iconBoxPolicy, setMeasurePolicy, composerImpl)
                ComposeRuntime.set(iconBoxLocals, setLocals, composerImpl)
                if (composerImpl.inserting || composerImpl.rememberedValue() != iconBoxKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(iconBoxKeyHash, composerImpl, iconBoxKeyHash, setKeyHash)
                }
                ComposeRuntime.set(iconBoxMaterialized, setModifier, composerImpl)
                val painter = PainterResources.painterResource(2131165321, composerImpl, 0)
                val iconTint = AppColors.colors(composerImpl).positive()
                IconKt.Icon(painter, null, SizeKt.size(companion, 20f), iconTint, composerImpl, 432, 0)
                composerImpl.end(true)
                val formatter = PersianNumberFormatter
                // The badge text is the plus sign, the formatted constant 0 and a fixed suffix. It
                // is colored with the theme's positive color.
                Badges.Badge(
                    ComposeHelpers.concat("+", formatter.formatInt(0), "\u066a"), null, Colors.Unspecified,
                    AppColors.colors(composerImpl).positive(), null, composerImpl, 24960, 2
                )
                // Closes the header row. The title that follows is a direct child of the card
                // column.
                composerImpl.end(true)
                val localTypography = TypographyKt.LocalTypography
                val titleStyle = (composerImpl.consume(localTypography) as Typography).labelLarge
                val titleColor = AppColors.colors(composerImpl).textSecondary
                TextKt.Text(
                    "\u067e\u06cc\u0627\u062f\u0647\u200c\u0631\u0648\u06cc",
                    SizeKt.fillMaxWidth(companion, 1.0f), titleColor, 0L, null, 0L, TextAlign(5), 0L, 0, false,
                    0, 0, titleStyle, composerImpl, 54, 0, 65016
                )
                val valueRowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                val valueRowPolicy = RowPolicies.rowMeasurePolicy(spaceBetween, centerVertically, composerImpl, 54)
                val valueRowKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val valueRowLocals = composerImpl.currentCompositionLocalMap
                val valueRowMaterialized = ComposedModifier.materialize(valueRowModifier, composerImpl)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                ComposeRuntime.set(valueRowPolicy, setMeasurePolicy, composerImpl)
                ComposeRuntime.set(valueRowLocals, setLocals, composerImpl)
                if (composerImpl.inserting || composerImpl.rememberedValue() != valueRowKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(valueRowKeyHash, composerImpl, valueRowKeyHash, setKeyHash)
                }
                ComposeRuntime.set(valueRowMaterialized, setModifier, composerImpl)
                // todayAmount is formatted with PersianNumberFormatter.formatDouble. The value row
                // holds only this text and closes right after it.
                val amountText = formatter.formatDouble(todayAmount)
                val amountStyle = (composerImpl.consume(localTypography) as Typography).headlineSmall
                TextKt.Text(
                    amountText, null, AppColors.colors(composerImpl).textPrimary, 0L, null, 0L, null, 0L, 0, false,
                    0, 0, amountStyle, composerImpl, 0, 0, 65530
                )
                composerImpl.end(true)
                val unitStyle = (composerImpl.consume(localTypography) as Typography).labelLarge
                val unitColor = AppColors.colors(composerImpl).textSecondary
                // The unit label is a separate full-width line below the value row, aligned the
                // same way as the title.
                TextKt.Text(
                    "\u06a9\u06cc\u0644\u0648\u0645\u062a\u0631", SizeKt.fillMaxWidth(companion, 1.0f), unitColor,
                    0L, null, 0L, TextAlign(5), 0L, 0, false, 0, 0, unitStyle, composerImpl, 54, 0, 65016
                )
                // An empty history is drawn as seven zero bars.
                BarCharts.WeeklyBarChart(
                    if (dailyHistory.isEmpty()) listOf(zero, zero, zero, zero, zero, zero, zero) else dailyHistory,
                    AppColors.colors(composerImpl).primary, null, composerImpl, 0
                )
                composerImpl.end(true)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = StatsPanelRestart(todayAmount, dailyHistory, onClick, modifier, changed)
            }
        }

        /**
         * Draws a clickable card in the water color. It holds a header with an icon and a fixed
         * badge, a title, a value row with the glasses count and plus and minus buttons, the goal
         * line, and a weekly chart of waterHistory. Tapping the card calls onWaterClick, while the
         * two round buttons carry their own handlers.
         */
        @JvmStatic
        fun HistoryPanel(
            glasses: Int,
            goal: Int,
            waterHistory: List<Float>,
            onWaterClick: () -> Unit,
            onWaterIncrement: () -> Unit,
            onWaterDecrement: () -> Unit,
            modifier: Modifier,
            composer: Composer,
            changed: Int
        ) {
            val zero: Float = 0.0f
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(1764642974)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composerImpl.changed(glasses)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changed(goal)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(waterHistory)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onWaterClick)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onWaterIncrement)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onWaterDecrement)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changed(modifier)) 1048576 else 524288)
            }
            // The mask 0x92493 reads bit 0 and all seven slots, from glasses through modifier.
            if ((dirty and 0x92493) == 599186 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val borderColor = CardStyles.cardBorderColor(AppColors.colors(composerImpl).water, composerImpl)
                // The modifier is built in the same way as in StatsPanel, but with the water color
                // and with onWaterClick as the click action.
                val cardModifier = PaddingKt.padding(
                    a_2.clickable(
                        7,
                        CardStyles.cardModifier(
                            modifier, null,
                            CardStyles.cardBackgroundColor(AppColors.colors(composerImpl).water, composerImpl),
                            borderColor, composerImpl, 3
                        ),
                        null, onWaterClick, false
                    ),
                    AppDimens.cardPadding
                )
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(
                    Arrangement.spacedBy(AppDimens.spacingXs), Alignment.Start, composerImpl, 0
                )
                val columnKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val columnLocals = composerImpl.currentCompositionLocalMap
                val columnMaterialized = ComposedModifier.materialize(cardModifier, composerImpl)
                val nodeFactory = NodeProperties.Constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = NodeProperties.SetMeasurePolicy
                ComposeRuntime.set(columnPolicy, setMeasurePolicy, composerImpl)
                val setLocals = NodeProperties.SetResolvedCompositionLocals
                ComposeRuntime.set(columnLocals, setLocals, composerImpl)
                val setKeyHash = NodeProperties.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                val setModifier = NodeProperties.SetModifier
                ComposeRuntime.set(columnMaterialized, setModifier, composerImpl)
                val companion = ModifierCompanion.INSTANCE
                val headerModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                val spaceBetween = Arrangement.SpaceBetween
                val centerVertically = Alignment.CenterVertically
                val headerPolicy = RowPolicies.rowMeasurePolicy(spaceBetween, centerVertically, composerImpl, 54)
                val headerKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val headerLocals = composerImpl.currentCompositionLocalMap
                val headerMaterialized = ComposedModifier.materialize(headerModifier, composerImpl)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                ComposeRuntime.set(headerPolicy, setMeasurePolicy, composerImpl)
                ComposeRuntime.set(headerLocals, setLocals, composerImpl)
                if (composerImpl.inserting || composerImpl.rememberedValue() != headerKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(headerKeyHash, composerImpl, headerKeyHash, setKeyHash)
                }
                ComposeRuntime.set(headerMaterialized, setModifier, composerImpl)
                val iconClip = ClipModifiers.clip(
                    SizeKt.size(companion, 36f), RoundedCornerShapes.roundedCornerShape(AppDimens.cornerRadius)
                )
                val waterColor = AppColors.colors(composerImpl).water
                // As in StatsPanel, the alpha is 0.18 in the dark theme and 0.14 otherwise,
                // applied here to the water color.
                val iconBackground = Colors.copyWithAlpha(
                    if (AppColors.colors(composerImpl).isDark) 0.18f else 0.14f, waterColor
                )
                val rectangleShape = Shapes.RectangleShape
                val iconBoxModifier = a_2.background(iconClip, iconBackground, rectangleShape)
                val center = Alignment.Center
                val iconBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false)
                val iconBoxKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val iconBoxLocals = composerImpl.currentCompositionLocalMap
                val iconBoxMaterialized = ComposedModifier.materialize(iconBoxModifier, composerImpl)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                ComposeRuntime.set(iconBoxPolicy, setMeasurePolicy, composerImpl)
                ComposeRuntime.set(iconBoxLocals, setLocals, composerImpl)
                if (composerImpl.inserting || composerImpl.rememberedValue() != iconBoxKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(iconBoxKeyHash, composerImpl, iconBoxKeyHash, setKeyHash)
                }
                ComposeRuntime.set(iconBoxMaterialized, setModifier, composerImpl)
                val painter = PainterResources.painterResource(2131165313, composerImpl, 0)
                val iconTint = AppColors.colors(composerImpl).pending()
                IconKt.Icon(painter, null, SizeKt.size(companion, 20f), iconTint, composerImpl, 432, 0)
                composerImpl.end(true)
                // The badge shows fixed text in the theme's pending color and takes no value from
                // the parameters.
                Badges.Badge(
                    "\u062f\u0631 \u062d\u0627\u0644 \u0627\u0646\u062c\u0627\u0645", null, Colors.Unspecified,
                    AppColors.colors(composerImpl).pending(), null, composerImpl, 24966, 2
                )
                composerImpl.end(true)
                val localTypography = TypographyKt.LocalTypography
                val titleStyle = (composerImpl.consume(localTypography) as Typography).labelLarge
                val titleColor = AppColors.colors(composerImpl).textSecondary
                TextKt.Text(
                    "\u0622\u0628 \u0646\u0648\u0634\u06cc\u062f\u0646",
                    SizeKt.fillMaxWidth(companion, 1.0f), titleColor, 0L, null, 0L, TextAlign(5), 0L, 0, false,
                    0, 0, titleStyle, composerImpl, 54, 0, 65016
                )
                val valueRowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                val valueRowPolicy = RowPolicies.rowMeasurePolicy(spaceBetween, centerVertically, composerImpl, 54)
                val valueRowKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val valueRowLocals = composerImpl.currentCompositionLocalMap
                val valueRowMaterialized = ComposedModifier.materialize(valueRowModifier, composerImpl)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                ComposeRuntime.set(valueRowPolicy, setMeasurePolicy, composerImpl)
                ComposeRuntime.set(valueRowLocals, setLocals, composerImpl)
                if (composerImpl.inserting || composerImpl.rememberedValue() != valueRowKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(valueRowKeyHash, composerImpl, valueRowKeyHash, setKeyHash)
                }
                ComposeRuntime.set(valueRowMaterialized, setModifier, composerImpl)
                val formatter = PersianNumberFormatter
                // glasses is shown exactly as passed. Nothing here compares it with goal or clamps
                // it.
                val glassesText = formatter.formatInt(glasses)
                val glassesStyle = (composerImpl.consume(localTypography) as Typography).headlineSmall
                TextKt.Text(
                    glassesText, null, AppColors.colors(composerImpl).textPrimary, 0L, null, 0L, null, 0L, 0, false,
                    0, 0, glassesStyle, composerImpl, 0, 0, 65530
                )
                // The controls row shares the SpaceBetween value row with the count, so it is
                // placed at the far end, with a gap of 10 between the buttons.
                val controlsPolicy = RowPolicies.rowMeasurePolicy(Arrangement.spacedBy(10f), Alignment.Top, composerImpl, 6)
                val controlsKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val controlsLocals = composerImpl.currentCompositionLocalMap
                val controlsMaterialized = ComposedModifier.materialize(companion, composerImpl)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                ComposeRuntime.set(controlsPolicy, setMeasurePolicy, composerImpl)
                ComposeRuntime.set(controlsLocals, setLocals, composerImpl)
                if (composerImpl.inserting || composerImpl.rememberedValue() != controlsKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(controlsKeyHash, composerImpl, controlsKeyHash, setKeyHash)
                }
                ComposeRuntime.set(controlsMaterialized, setModifier, composerImpl)
                // Both buttons are 26-size circles holding 12-size icons.
                val buttonSize = 26f
                val buttonSizeModifier = SizeKt.size(companion, buttonSize)
                val circleShape = RoundedCornerShapes.CircleShape
                // The plus button is filled with the water color, and tapping it calls
                // onWaterIncrement.
                val incrementModifier = a_2.clickable(
                    7,
                    a_2.background(
                        ClipModifiers.clip(buttonSizeModifier, circleShape),
                        AppColors.colors(composerImpl).water,
                        rectangleShape
                    ),
                    null, onWaterIncrement, false
                )
                val incrementPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false)
                val incrementKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val incrementLocals = composerImpl.currentCompositionLocalMap
                val incrementMaterialized = ComposedModifier.materialize(incrementModifier, composerImpl)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                ComposeRuntime.set(incrementPolicy, setMeasurePolicy, composerImpl)
                ComposeRuntime.set(incrementLocals, setLocals, composerImpl)
                if (composerImpl.inserting || composerImpl.rememberedValue() != incrementKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(incrementKeyHash, composerImpl, incrementKeyHash, setKeyHash)
                }
                ComposeRuntime.set(incrementMaterialized, setModifier, composerImpl)
                val addPainter = PainterResources.painterResource(2131165334, composerImpl, 0)
                val addTint = AppColors.colors(composerImpl).onWater
                val buttonIconSize = 12f
                IconKt.Icon(
                    addPainter, "\u0627\u0641\u0632\u0648\u062f\u0646", SizeKt.size(companion, buttonIconSize), addTint,
                    composerImpl, 432, 0
                )
                composerImpl.end(true)
                // The minus button uses the surface color with an outline border of width 1 in the
                // same circle shape, and tapping it calls onWaterDecrement.
                val decrementModifier = a_2.clickable(
                    7,
                    BorderModifiers.border(
                        a_2.background(
                            ClipModifiers.clip(SizeKt.size(companion, buttonSize), circleShape),
                            AppColors.colors(composerImpl).surface,
                            rectangleShape
                        ),
                        1f,
                        AppColors.colors(composerImpl).outline,
                        circleShape
                    ),
                    null, onWaterDecrement, false
                )
                val decrementPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false)
                val decrementKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val decrementLocals = composerImpl.currentCompositionLocalMap
                val decrementMaterialized = ComposedModifier.materialize(decrementModifier, composerImpl)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                ComposeRuntime.set(decrementPolicy, setMeasurePolicy, composerImpl)
                ComposeRuntime.set(decrementLocals, setLocals, composerImpl)
                if (composerImpl.inserting || composerImpl.rememberedValue() != decrementKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(decrementKeyHash, composerImpl, decrementKeyHash, setKeyHash)
                }
                ComposeRuntime.set(decrementMaterialized, setModifier, composerImpl)
                val removePainter = PainterResources.painterResource(2131165331, composerImpl, 0)
                val removeTint = AppColors.colors(composerImpl).textSecondary
                IconKt.Icon(
                    removePainter, "\u06a9\u0645 \u06a9\u0631\u062f\u0646", SizeKt.size(companion, buttonIconSize),
                    removeTint, composerImpl, 432, 0
                )
                // Three nodes are still open at this point: the minus button box, the controls row
                // and the value row. All three must be closed here so that the goal text lands
                // back in the card column.
                ComposeOutlines.endNodes(composerImpl, true, true, true)
                // The goal number is formatted with PersianNumberFormatter and placed between two
                // fixed pieces of text.
                val goalText = ComposeHelpers.concat(
                    "\u0627\u0632 ", formatter.formatInt(goal), " \u0644\u06cc\u0648\u0627\u0646"
                )
                val goalStyle = (composerImpl.consume(localTypography) as Typography).labelLarge
                val goalColor = AppColors.colors(composerImpl).textSecondary
                TextKt.Text(
                    goalText, SizeKt.fillMaxWidth(companion, 1.0f), goalColor, 0L, null, 0L, TextAlign(5), 0L, 0,
                    false, 0, 0, goalStyle, composerImpl, 48, 0, 65016
                )
                // An empty history is drawn as seven zero bars.
                BarCharts.WeeklyBarChart(
                    if (waterHistory.isEmpty()) listOf(zero, zero, zero, zero, zero, zero, zero) else waterHistory,
                    AppColors.colors(composerImpl).water, null, composerImpl, 0
                )
                // Closes the card column that was opened at the top of the full pass.
                composerImpl.end(true)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = HistoryPanelRestart(
                    glasses, goal, waterHistory, onWaterClick, onWaterIncrement, onWaterDecrement, modifier, changed
                )
            }
        }

        /**
         * Returns 0 (PackageManager.PERMISSION_GRANTED) or -1 (PERMISSION_DENIED) for permission
         * in this app's process. A null permission throws NullPointerException before any lookup
         * is made.
         */
        @JvmStatic
        fun checkSelfPermission(context: Context, permission: String?): Int {
            if (permission == null) {
                throw NullPointerException("permission must be non-null")
            }
            // Before API 33 the notification permission follows the notification setting.
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                if (NotificationManagerCompat(context).notificationManager.areNotificationsEnabled()) {
                    // Enabled notifications count as granted, and disabled ones fall through to
                    // the -1 below.
                    return 0
                }
                return -1
            }
            // Checks against this process's own pid and uid. From API 33 on, the notification
            // permission also takes this path, like any other permission.
            return context.checkPermission(permission, Process.myPid(), Process.myUid())
        }

        /**
         * Builds the vector on first read and caches it in cachedDrinkIcon, so later reads return
         * the same instance. The default size and the viewport are both 24 by 24.
         */
        @JvmStatic
        val drinkIcon: ImageVector
            get() {
                val cached = cachedDrinkIcon
                if (cached != null) {
                    return cached
                }
                val builder = ImageVectorBuilder("Outlined.LocalDrink", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = SolidColor(Colors.Black)
                // A single path holds five subpaths, each started by moveTo and ended by close.
                // They are added in one addPath call, so they all share the black fill.
                val path = PathBuilder(4)
                path.moveTo(3.0f, 2.0f)
                path.lineToRelative(2.01f, 18.23f)
                path.curveTo(5.13f, 21.23f, 5.97f, 22.0f, 7.0f, 22.0f)
                path.horizontalLineToRelative(10.0f)
                path.curveToRelative(1.03f, 0.0f, 1.87f, -0.77f, 1.99f, -1.77f)
                path.lineTo(21.0f, 2.0f)
                path.lineTo(3.0f, 2.0f)
                path.close()
                path.moveTo(17.0f, 20.0f)
                path.lineToRelative(-10.0f, 0.01f)
                path.lineTo(5.89f, 10.0f)
                path.lineTo(18.1f, 10.0f)
                path.lineTo(17.0f, 20.0f)
                path.close()
                path.moveTo(18.33f, 8.0f)
                path.lineTo(5.67f, 8.0f)
                path.lineToRelative(-0.44f, -4.0f)
                path.horizontalLineToRelative(13.53f)
                path.lineToRelative(-0.43f, 4.0f)
                path.close()
                path.moveTo(12.0f, 19.0f)
                path.curveToRelative(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f)
                path.curveToRelative(0.0f, -2.0f, -3.0f, -5.4f, -3.0f, -5.4f)
                path.reflectiveCurveTo(9.0f, 14.0f, 9.0f, 16.0f)
                path.curveToRelative(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
                path.close()
                path.moveTo(12.0f, 13.91f)
                path.curveToRelative(0.59f, 0.91f, 1.0f, 1.73f, 1.0f, 2.09f)
                path.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                path.reflectiveCurveToRelative(-1.0f, -0.45f, -1.0f, -1.0f)
                path.curveToRelative(0.0f, -0.37f, 0.41f, -1.19f, 1.0f, -2.09f)
                path.close()
                // addPath receives the accumulated path nodes. build then produces the vector,
                // which is stored in the cache before it is returned.
                ImageVectorBuilder.addPath(builder, path.nodes, fill)
                val icon = builder.build()
                cachedDrinkIcon = icon
                return icon
            }

        // Falls back to the parent kept in the view's tag while it is detached.
        @JvmStatic
        fun parentOf(view: View): ViewParent? {
            // An attached view's real parent always takes precedence over the tag.
            val parent = view.parent
            if (parent != null) {
                return parent
            }
            // A value stored under this tag id is returned only if it is itself a ViewParent. Any
            // other tag value, or no tag, gives null.
            val tag = view.getTag(2131296486)
            if (tag is ViewParent) {
                return tag
            }
            return null
        }

        @JvmStatic
        fun parseCacheControl(headers: Headers): CacheControl {
            val size = headers.size
            var canUseHeaderValue = true
            var headerValue: String? = null
            var noCache = false
            var noStore = false
            // -1 marks a numeric directive as absent in the result. Each of these holds it until a
            // matching directive is parsed.
            var maxAgeSeconds = -1
            var sMaxAgeSeconds = -1
            var isPrivate = false
            var isPublic = false
            var mustRevalidate = false
            var maxStaleSeconds = -1
            var minFreshSeconds = -1
            var onlyIfCached = false
            var noTransform = false
            var immutable = false
            for (index in 0 until size) {
                val name = headers.name(index)
                val value = headers.value(index)
                // The first Cache-Control value is remembered. A second one stops the text from
                // being kept, but its directives are still parsed.
                if (name.equals("Cache-Control", ignoreCase = true)) {
                    if (headerValue == null) {
                        headerValue = value
                    } else {
                        canUseHeaderValue = false
                    }
                } else {
                    if (!name.equals("Pragma", ignoreCase = true)) {
                        continue
                    }
                    canUseHeaderValue = false
                }
                // pos walks the value one directive at a time. Example: for "max-age=60,
                // no-cache", the first pass yields max-age with parameter "60" and stops at the
                // comma. The next pass reads an empty directive at the comma and steps past it.
                // The last pass trims " no-cache" to no-cache, with a null parameter.
                var pos = 0
                while (pos < value.length) {
                    val length = value.length
                    var tokenEnd = pos
                    // The directive name ends at the first '=', ',' or ';', or at the end of the
                    // value.
                    while (true) {
                        if (tokenEnd >= length) {
                            tokenEnd = value.length
                            break
                        }
                        if ("=,;".contains(value[tokenEnd])) {
                            break
                        }
                        tokenEnd++
                    }
                    val directive = value.substring(pos, tokenEnd).trim()
                    val parameter: String?
                    if (tokenEnd != value.length && value[tokenEnd] != ',' && value[tokenEnd] != ';') {
                        tokenEnd++
                        val valueLength = value.length
                        // Spaces and tabs after '=' are skipped before the parameter begins.
                        while (true) {
                            if (tokenEnd >= valueLength) {
                                tokenEnd = value.length
                                break
                            }
                            val ch = value[tokenEnd]
                            if (ch != ' ' && ch != '\t') {
                                break
                            }
                            tokenEnd++
                        }
                        // A quoted parameter runs to the next '"', or to the end of the value when
                        // unclosed, and keeps inner spaces as written. Scanning resumes just after
                        // the closing quote.
                        if (tokenEnd < value.length && value[tokenEnd] == '"') {
                            tokenEnd++
                            var quoteEnd = value.indexOf('"', tokenEnd)
                            if (quoteEnd == -1) {
                                quoteEnd = value.length
                            }
                            parameter = value.substring(tokenEnd, quoteEnd)
                            pos = quoteEnd + 1
                        } else {
                            // An unquoted parameter runs to the next ',' or ';' and is trimmed.
                            // pos is left on that separator, which the next pass reads as an empty
                            // directive.
                            val parameterLength = value.length
                            pos = tokenEnd
                            while (true) {
                                if (pos >= parameterLength) {
                                    pos = value.length
                                    break
                                }
                                if (",;".contains(value[pos])) {
                                    break
                                }
                                pos++
                            }
                            parameter = value.substring(tokenEnd, pos).trim()
                        }
                    } else {
                        // Steps past the separator. At the end of the value this puts pos one past
                        // the length, which ends the loop.
                        tokenEnd++
                        pos = tokenEnd
                        parameter = null
                    }
                    // Directive names match without regard to case. An unknown name falls through
                    // with no effect, and a repeated flag changes nothing.
                    if ("no-cache".equals(directive, ignoreCase = true)) {
                        noCache = true
                    } else if ("no-store".equals(directive, ignoreCase = true)) {
                        noStore = true
                    } else if ("max-age".equals(directive, ignoreCase = true)) {
                        // Util.toNonNegativeInt receives -1 as its fallback here, as it does for
                        // s-maxage and min-fresh, matching their initial absent value.
                        maxAgeSeconds = Util.toNonNegativeInt(-1, parameter)
                    } else if ("s-maxage".equals(directive, ignoreCase = true)) {
                        sMaxAgeSeconds = Util.toNonNegativeInt(-1, parameter)
                    } else if ("private".equals(directive, ignoreCase = true)) {
                        isPrivate = true
                    } else if ("public".equals(directive, ignoreCase = true)) {
                        isPublic = true
                    } else if ("must-revalidate".equals(directive, ignoreCase = true)) {
                        mustRevalidate = true
                    } else if ("max-stale".equals(directive, ignoreCase = true)) {
                        // max-stale alone passes Int.MAX_VALUE instead of -1 as the fallback given
                        // to toNonNegativeInt.
                        maxStaleSeconds = Util.toNonNegativeInt(Int.MAX_VALUE, parameter)
                    } else if ("min-fresh".equals(directive, ignoreCase = true)) {
                        minFreshSeconds = Util.toNonNegativeInt(-1, parameter)
                    } else if ("only-if-cached".equals(directive, ignoreCase = true)) {
                        onlyIfCached = true
                    } else if ("no-transform".equals(directive, ignoreCase = true)) {
                        noTransform = true
                    } else if ("immutable".equals(directive, ignoreCase = true)) {
                        immutable = true
                    }
                }
            }
            val resultHeaderValue = if (!canUseHeaderValue) null else headerValue
            return CacheControl(
                noCache, noStore, maxAgeSeconds, sMaxAgeSeconds, isPrivate, isPublic, mustRevalidate,
                maxStaleSeconds, minFreshSeconds, onlyIfCached, noTransform, immutable, resultHeaderValue
            )
        }
    }
}
