/*
 * Produces a Uri for handing an image file to the cropper, trying weaker routes in turn. It first
 * asks for a FileProvider URI under the package's ".cropper.fileprovider" authority, then retries
 * after copying the file into the app cache, then builds a content URI by hand, and finally falls
 * back to a plain file URI. Each failure is logged under the tag AIC before the next route is
 * tried.
 */
package app.player2

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import java.nio.file.Paths

fun getCropUri(context: Context, file: File): Uri {
    val authority = context.packageName + ".cropper.fileprovider"
    return try {
        FileProvider.getUriForFile(context, authority, file)
    } catch (e: Exception) {
        try {
            Log.e("AIC", e.message.toString())
            Log.w(
                "AIC",
                "ANR Risk -- Copying the file the location cache to avoid 'external-files-path' bug for N+ devices"
            )
            // The copy keeps the original file name, so an earlier copy with that name in
            // CROP_LIB_CACHE is overwritten.
            val folder = File(context.cacheDir, "CROP_LIB_CACHE")
            folder.mkdirs()
            val newFile = File(folder, file.name)
            var inp: InputStream? = null
            var out: OutputStream? = null

            try {
                inp = FileInputStream(file)
                out = FileOutputStream(newFile)
                inp.copyTo(out)
                FileProvider.getUriForFile(context, authority, newFile)
            } catch (e2: Exception) {
                Log.e("AIC", e2.message.toString())
                val builder = StringBuilder()
                builder.append("content://")
                builder.append(authority)
                builder.append("/files/my_images/")
                Files.createDirectories(Paths.get(builder.toString()))
                Uri.parse(builder.toString() + file.name)
            } finally {
                inp?.close()
                out?.close()
            }
        } catch (e4: Exception) {
            Log.e("AIC", e4.message.toString())
            // Below API 29, the file is copied under the external cache directory, nested under
            // its whole absolute path, and the copy's file URI is returned directly; otherwise, or
            // if the copy fails, the original file's URI is used.
            if (Build.VERSION.SDK_INT < 29) {
                val externalCacheDir = context.externalCacheDir
                if (externalCacheDir != null) {
                    try {
                        val target = File(externalCacheDir.path, file.absolutePath)
                        target.parentFile?.mkdirs()
                        file.copyTo(target, overwrite = true)
                        return Uri.fromFile(target)
                    } catch (ee: Exception) {
                        Log.e("AIC", ee.message.toString())
                    }
                }
            }
            Uri.fromFile(file)
        }
    }
}
