/*
 * Copies a file by reading the whole source into an in-memory buffer in 1 KB chunks, then writing
 * it to the destination in one call.
 */
package app.ui.screens

import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

fun copyFile(sourceFile: String, destFile: String) {
  try {
    // The destination is opened, which creates or truncates it, before any byte is read. use
    // closes all three streams even when a read or write throws.
    FileInputStream(sourceFile).use { inStream ->
      FileOutputStream(destFile).use { outStream ->
        ByteArrayOutputStream().use { buffer ->
          val data = ByteArray(1024)
          var count: Int
          // read returns -1 at the end of the stream. Otherwise only the first count bytes of data
          // are valid.
          while ((inStream.read(data).also { count = it }) != -1) {
            buffer.write(data, 0, count)
          }
          outStream.write(buffer.toByteArray())
        }
      }
    }
  } catch (e1: FileNotFoundException) {
    // Failures are logged and rethrown, so the caller can tell whether the copy succeeded.
    Log.e("SdmLocationLite", "FileNotFoundException")
    throw e1
  } catch (e1: IOException) {
    Log.e("SdmLocationLite", "IOException")
    throw e1
  }
}
