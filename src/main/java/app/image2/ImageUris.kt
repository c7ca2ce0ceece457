package app.image2

import android.net.Uri
import android.webkit.MimeTypeMap

fun getMimeType(mimeTypeMap: MimeTypeMap, str: String?): String? {
    if (str == null || str.isBlank()) {
        return null
    }
    val withoutFragmentAndQuery = str.substringBefore('#').substringBefore('?')
    val fileName = withoutFragmentAndQuery.substringAfterLast('/', withoutFragmentAndQuery)
    // For "dir/photo.jpg?x=1#top", the query and fragment are dropped and "jpg" is looked up; a
    // name without a dot looks up an empty extension.
    return mimeTypeMap.getMimeTypeFromExtension(fileName.substringAfterLast('.', ""))
}

fun isAssetUri(uri: Uri): Boolean {
    return "file" == uri.scheme && "android_asset" == uri.pathSegments.firstOrNull()
}
