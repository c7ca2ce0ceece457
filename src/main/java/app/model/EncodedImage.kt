/*
 * Pairs an image's data string with a separate thumbnail string.
 */
package app.model

data class EncodedImage(
    val data: String,
    val thumbnail: String,
)
