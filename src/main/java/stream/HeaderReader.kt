package stream

import app.io.LineSource
import okhttp3.Headers
import okio.BufferedSource
import java.io.EOFException

/** Reads an HTTP header block from a source of data. */
class HeaderReader {
  private val source: Any
  private var headerLimit = 0.toLong()

  constructor(source: BufferedSource) {
    this.source = source
    headerLimit = (256 * 1024).toLong() // 256 KiB.
  }

  constructor(source: LineSource) {
    this.source = source
    headerLimit = 0L
  }

  /** Reads lines until an empty one and returns them as headers. */
  @Throws(EOFException::class)
  fun readHeaders(): Headers {
    val result = Headers.Builder()
    while (true) {
      // Throws EOFException if no newline arrives within the remaining limit; subtracting each
      // line's length bounds the whole block to 256 KiB.
      val line = (source as BufferedSource).readUtf8LineStrict(headerLimit)
      headerLimit -= line.length.toLong()
      if (line.isEmpty()) {
        break
      }
      // Searching from index 1 skips a colon at index 0, so ":x" falls to the next branch.
      val colon = line.indexOf(':', 1)
      val pair =
        if (colon != -1) {
          val name = line.substring(0, colon)
          val value = line.substring(colon + 1)
          name to value
        } else if (line[0] == ':') {
          // A line starting with a colon gets an empty header name.
          val value = line.substring(1)
          "" to value
        } else {
          // No colon: the whole line is the value of an empty header name.
          "" to line
        }
      // Lenient add keeps names and values as read, including empty names.
      result.addLenient(pair.first, pair.second)
    }
    return result.build()
  }
}
