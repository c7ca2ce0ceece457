/*
 * Process-wide nullable atomic caches; each stays null until assigned, and @JvmField exposes each
 * as a plain static field.
 */
package app.util.shared

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

@JvmField
var emuiVersionCache: AtomicInteger? = null
@JvmField
var romLevelCache: AtomicInteger? = null

@JvmField
var gmsCache: AtomicBoolean? = null
@JvmField
var hmsCache: AtomicBoolean? = null
@JvmField
var cnRegionCache: AtomicBoolean? = null
