package app.imagekey

import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

internal class ResourceUriKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: Options): String {
        // Night mode changes how resource URIs resolve, so the key gets a suffix; e.g. night-yes
        // adds "-32".
        return if (data.scheme == "android.resource") {
            // Resource URIs resolve differently in night mode, so the night-mode bits are part of the key.
            val configuration = options.context.resources.configuration
            "$data-${configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            // Other schemes ignore uiMode, so one URI keeps one key in any mode.
            data.toString()
        }
    }
}
