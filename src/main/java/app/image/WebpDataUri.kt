package app.image

/** Tells whether a stored avatar data URI holds a webp image. */
object WebpDataUri {
    fun isWebp(dataUri: String): Boolean = dataUri.startsWith("data:image/webp", ignoreCase = true)
}
