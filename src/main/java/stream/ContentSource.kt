package stream

import java.io.IOException
import okio.Buffer

/** A body source that reads until the underlying source is exhausted. */
class ContentSource(stream: ProfileAction) : ForwardingSource(stream) {
  private var exhausted = false

  /** Completes the body unless it was already exhausted. */
  override fun close() {
    if (closed) return
    // When exhausted, read() has already called closeSource().
    if (!exhausted) closeSource()
    closed = true
  }

  @Throws(IOException::class)
  override fun read(sink: Buffer, byteCount: Long): Long {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
    check(!closed) { "closed" }
    // Once the end is seen, reads return -1 without touching the underlying source.
    if (exhausted) return -1L

    val result = super.read(sink, byteCount)
    if (result == -1L) {
      exhausted = true
      closeSource()
      return -1L
    }
    return result
  }
}
