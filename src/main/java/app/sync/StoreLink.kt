package app.sync

import java.util.Locale

/** The store this build is published to; each has its own page for the app (see [buildStoreLink]). */
enum class StorePublisher {
    CAFE_BAZAAR,
    MYKET,
    DIRECT,
}

/** Where the app's page in a store is: the web page, and the store app's own deep link and package. */
data class StoreLink(
    val publisher: StorePublisher,
    val webUrl: String,
    val deepLink: String?,
    val targetPackage: String?,
)

fun buildStoreLink(publisher: StorePublisher, pkg: String): StoreLink =
    when (publisher) {
        StorePublisher.CAFE_BAZAAR -> StoreLink(
            publisher = publisher,
            webUrl = "https://cafebazaar.ir/app/$pkg",
            deepLink = "bazaar://details?id=$pkg",
            targetPackage = "com.farsitel.bazaar"
        )

        StorePublisher.MYKET -> StoreLink(
            publisher = publisher,
            webUrl = "https://myket.ir/app/$pkg",
            deepLink = "myket://details?id=$pkg",
            targetPackage = "ir.mservices.market"
        )

        // This publisher has no deep link and no target package, so callers receive only
        // the web URL.
        StorePublisher.DIRECT -> StoreLink(
            publisher = publisher,
            webUrl = "https://anardoni.com/android/app/direct-download?package=$pkg",
            deepLink = null,
            targetPackage = null
        )
    }

// Anardoni is the DIRECT download.
fun getStoreType(): StorePublisher {
    val storeType = "myket".lowercase(Locale.ROOT)
    // With a constant literal this always takes the first branch. The others apply only if the
    // literal changes.
    return when (storeType) {
        "myket" -> StorePublisher.MYKET
        "anardoni" -> StorePublisher.DIRECT
        else -> StorePublisher.CAFE_BAZAAR
    }
}
