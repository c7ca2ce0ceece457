/*
 * Holds the app's fixed dp sizes for spacing, screen padding, sections, cards and corners. Many
 * names carry the same value as other names, but each is its own constant, so changing one leaves
 * its twins as they are. Spacing below reads a few of these values by reference, so it follows any
 * change to them. Dimens is a second name for the same object.
 */
package app.theme

import androidx.compose.ui.unit.dp

/** Spacing, padding and corner sizes on a 4/8/12/16/24/32 dp scale, under the names callers use. */
object AppDimens {
    // Spacing scale
    val spacingXxs = 2.dp
    val spacingXs = 4.dp
    val spacingSm = 8.dp
    val spacingMd = 12.dp
    val spacingLg = 16.dp
    val spacingXl = 24.dp
    val spacingSmall = 8.dp
    val spacingMedium = 16.dp
    val spacingLarge = 24.dp
    val spacingXLarge = 32.dp
    val spaceXSmall = 4.dp
    val spaceSmall = 8.dp
    val spaceMedium = 16.dp
    val spaceLarge = 24.dp
    val spaceXLarge = 32.dp
    val extraSmall = 4.dp
    val small = 8.dp
    val medium = 16.dp
    val large = 24.dp
    val extraLarge = 32.dp
    /**
     * Only XS and M exist in this letter-named set.
     */
    val XS = 4.dp
    val M = 16.dp
    /**
     * InfoButton pads itself on every side by this value.
     */
    val spacing = 8.dp
    val smallSpacing = 8.dp
    val mediumSpacing = 16.dp

    // Screen and page padding
    val screenPadding = 16.dp
    val screenHorizontalPadding = 16.dp
    val screenPaddingHorizontal = 16.dp
    val screenHorizontal = 16.dp
    val horizontalPadding = 16.dp
    val screenTopPadding = 16.dp
    val screenBottomPadding = 24.dp
    val screenPaddingBottom = 24.dp
    val screenBottom = 24.dp
    val contentTopPadding = 8.dp
    val contentPadding = 16.dp
    // Scrolled screens end this far above the bottom: room for the home bottom bar (80 dp) laid over
    // those that show it.
    val bottomPadding = 104.dp
    val bottomContentPadding = 24.dp
    val pagePadding = 24.dp
    val pageSpacing = 24.dp
    val listBottomPadding = 24.dp
    val progressHorizontalPadding = 32.dp
    val versionBottomPadding = 16.dp
    val navHorizontalPadding = 16.dp
    val navCenterSpacing = 8.dp
    val bottomBarTopPadding = 8.dp
    val bottomBarBottomPadding = 16.dp
    val buttonTopPadding = 16.dp
    val buttonBottomPadding = 24.dp

    // Sections, lists and items
    val sectionSpacing = 24.dp
    val sectionDividerSpacing = 16.dp
    /**
     * Capitalised names with no lower-case twin, like this one, need no JvmName.
     */
    val SectionContentSpacing = 8.dp
    val blockSpacing = 16.dp
    val contentSpacing = 12.dp
    /**
     * Without the renamed getter, contentSpacing and ContentSpacing would both compile to
     * getContentSpacing and clash on the JVM. The same holds for each JvmName pair below.
     */
    @get:JvmName("getContentSpacingAlias")
    val ContentSpacing = 12.dp
    val columnSpacing = 8.dp
    val itemSpacing = 12.dp
    /**
     * This pair differs in value: ItemSpacing is 8 dp while itemSpacing is 12 dp.
     */
    @get:JvmName("getItemSpacingAlias")
    val ItemSpacing = 8.dp
    val ItemPadding = 12.dp
    val listItemSpacing = 12.dp
    val ListSpacing = 12.dp
    val EntrySpacing = 12.dp
    val gridSpacing = 12.dp
    val cardSpacing = 12.dp
    val carouselPeek = 32.dp
    val iconSpacing = 8.dp
    val textSpacing = 4.dp
    val textVerticalPadding = 8.dp
    val labelBottomPadding = 4.dp
    val dividerInset = 16.dp
    val dividerSpacing = 8.dp
    val DividerSpace = 8.dp
    val progressSize = 32.dp

    // Cards, fields and sheets
    val cardPadding = 16.dp
    @get:JvmName("getCardPaddingAlias")
    val CardPadding = 16.dp
    val fieldPadding = 12.dp
    val fieldSpacing = 12.dp
    val sheetBottomPadding = 24.dp
    val sheetItemSpacing = 12.dp
    val SheetHorizontalPadding = 16.dp
    val HeaderTopPadding = 16.dp
    val HeaderBottomPadding = 8.dp
    val DragHandleTopPadding = 12.dp

    // Corner radii
    val corner = 8.dp
    val cornerSmall = 8.dp
    val cornerMedium = 12.dp
    val cornerLarge = 16.dp
    val cornerXLarge = 24.dp
    val cornerRadius = 12.dp
    @get:JvmName("getCornerRadiusAlias")
    val CornerRadius = 12.dp
    val radiusMd = 12.dp
    val radiusLg = 16.dp
    val radiusXl = 24.dp
    val radiusMedium = 12.dp
    val radiusLarge = 16.dp
    val radiusXLarge = 24.dp
    val cardCorner = 16.dp
    val cardCornerRadius = 16.dp
    @get:JvmName("getCardCornerRadiusAlias")
    val CardCornerRadius = 16.dp
    val IconCornerRadius = 12.dp
    val buttonCornerRadius = 12.dp
    val fieldCorner = 12.dp
    val fieldCornerRadius = 12.dp
    val inputCornerRadius = 12.dp
    val barCornerRadius = 8.dp
    val snackbarCornerRadius = 12.dp
    val sheetCornerRadius = 24.dp
    @get:JvmName("getSheetCornerRadiusAlias")
    val SheetCornerRadius = 24.dp
}

/** Second name of [AppDimens]. */
typealias Dimens = AppDimens

/** The heart-rate screen's spacing names on the same scale. */
object Spacing {
    /**
     * These read AppDimens at first use rather than repeating the numbers, so they stay equal to
     * spacingXs through spacingLg and cardPadding.
     */
    val xs = AppDimens.spacingXs
    val sm = AppDimens.spacingSm
    val md = AppDimens.spacingMd
    val lg = AppDimens.spacingLg
    val cardPadding = AppDimens.cardPadding
}
