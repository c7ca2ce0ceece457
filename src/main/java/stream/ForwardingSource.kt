package stream

import java.io.IOException
import okio.Buffer
import okio.ForwardingTimeout
import okio.Source
import okio.Timeout

/** A source that delegates calls to another source. */
abstract class ForwardingSource(val stream: ProfileAction) : Source {
  private val timeout = ForwardingTimeout(stream.source.timeout())
  var closed = false

  /**
   * Detaches the timeout and marks the stream as closed. This should be invoked when the end of
   * the body has been reached or reading failed.
   */
  fun closeSource() {
    val stream = stream

    if (stream.state == 6) return // Already closed.
    // Closing is allowed only from state 5; state 6 marks the stream closed and makes repeat calls
    // return early.
    check(stream.state == 5) { "state: ${stream.state}" }
    val oldDelegate = timeout.delegate
    // After this, timeout() forwards to nothing.
    timeout.setDelegate(Timeout.NONE)
    oldDelegate.clearDeadline()
    oldDelegate.clearTimeout()
    stream.state = 6
  }

  override fun timeout(): Timeout = timeout

  @Throws(IOException::class)
  override fun read(sink: Buffer, byteCount: Long): Long =
    try {
      stream.source.read(sink, byteCount)
    } catch (e: IOException) {
      // The entry is cancelled and the stream closed before the read failure propagates.
      stream.entry.cancel()
      closeSource()
      throw e
    }
}
