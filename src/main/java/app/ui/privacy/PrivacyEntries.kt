package app.ui.privacy

/** One item of a privacy section: a paragraph, a numbered clause or the advertising-ID row. */
sealed interface Entry

class Paragraph(val text: String) : Entry

/** A numbered clause; children are nested entries shown indented under it. */
class Clause(val title: String, val description: String, val children: List<Entry>) : Entry

/** The advertising-ID row; RenderItem draws it with its own fixed text. */
class EmptyItem : Entry

/** A section of the privacy text: icon, entries in display order, title. */
class PrivacySection(val iconRes: Int, val entries: List<Entry>, val title: String)
