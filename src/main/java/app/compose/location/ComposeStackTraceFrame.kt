package app.compose.location

import app.ui.screens.ComposeHelpers

/**
 * A frame of a Compose stack trace.
 *
 * @param sourceInfo The source information for the group
 * @param groupOffset The group offset of the triggering group
 */
internal data class ComposeStackTraceFrame(val sourceInfo: ComposeHelpers, val groupOffset: Int?)
