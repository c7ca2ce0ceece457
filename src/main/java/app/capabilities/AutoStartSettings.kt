/*
 * Orders vendor auto-start and battery screens for the current device. It can check whether any of
 * them resolves, or open the first one that starts. Both public functions rebuild the same list
 * from autoStartIntents. Opening goes through AppCapabilities.tryStartActivity, so launch flags
 * and error handling match the other settings screens.
 */
package app.capabilities

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import java.util.Locale

/**
 * Helpers for opening OEM "Auto-start" / protected-apps settings screens.
 *
 * Tries a list of vendor-specific component names and falls back to the
 * generic app-details page when none of them can be started.
 */
object AutoStartSettings {

  /**
   * Resolves each intent against the package manager and stops at the first one with a handling
   * activity. It does not check whether that activity can actually be started.
   */
  fun hasAutoStartActivity(context: Context): Boolean = autoStartIntents().any { intent ->
    intent.resolveActivity(context.packageManager) != null
  }

  fun openAutoStartSettings(context: Context): Boolean {
    // Stops at the first intent that starts, so the manufacturer's own entries, placed first, are
    // tried before other vendors' screens. The app details page is used only after all eleven
    // entries fail.
    for (intent in autoStartIntents()) {
      if (AppCapabilities.tryStartActivity(context, intent)) return true
    }

    return AppCapabilities.openAppSettings(context)
  }

  // Known vendor auto-start components; entries of the current manufacturer
  // are moved to the front of the list.
  @SuppressLint("BatteryLife")
  private fun autoStartIntents(): List<Intent> {
    // Lowercased with the root locale to compare against the lowercase literals below. It must
    // equal a literal exactly, otherwise the list is returned unreordered.
    val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
    val entries: List<Intent> = listOf(
      // Xiaomi / MIUI
      Intent().setComponent(
        ComponentName(
          "com.miui.securitycenter",
          "com.miui.permcenter.autostart.AutoStartManagementActivity",
        )
      ),
      Intent().setComponent(
        ComponentName(
          "com.miui.securitycenter",
          "com.miui.powercenter.PowerSettings",
        )
      ),
      // Huawei / EMUI
      Intent().setComponent(
        ComponentName(
          "com.huawei.systemmanager",
          "com.huawei.systemmanager.optimize.process.ProtectActivity",
        )
      ),
      Intent().setComponent(
        ComponentName(
          "com.huawei.systemmanager",
          "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity",
        )
      ),
      // Oppo / ColorOS
      Intent().setComponent(
        ComponentName(
          "com.coloros.safecenter",
          "com.coloros.safecenter.permission.startup.StartupAppListActivity",
        )
      ),
      Intent().setComponent(
        ComponentName(
          "com.oppo.safe",
          "com.oppo.safe.permission.startup.StartupAppListActivity",
        )
      ),
      // Vivo / iQOO
      Intent().setComponent(
        ComponentName(
          "com.vivo.permissionmanager",
          "com.vivo.permissionmanager.activity.BgStartUpManagerActivity",
        )
      ),
      Intent().setComponent(
        ComponentName(
          "com.iqoo.secure",
          "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity",
        )
      ),
      // OnePlus
      Intent().setComponent(
        ComponentName(
          "com.oneplus.security",
          "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity",
        )
      ),
      // Asus
      Intent().setComponent(
        ComponentName(
          "com.asus.mobilemanager",
          "com.asus.mobilemanager.autostart.AutoStartActivity",
        )
      ),
      // Samsung battery settings
      Intent().setComponent(
        ComponentName(
          "com.samsung.android.lool",
          "com.samsung.android.sm.battery.ui.BatteryActivity",
        )
      ),
    )
    // Promote the manufacturer-specific paths to the front when we recognise
    // the vendor.
    val preferredPackages: Set<String> = when (manufacturer) {
      in setOf("xiaomi", "redmi", "poco") -> setOf("com.miui.securitycenter")
      in setOf("huawei", "honor") -> setOf("com.huawei.systemmanager")
      in setOf("oppo", "realme") -> setOf("com.coloros.safecenter", "com.oppo.safe")
      in setOf("vivo", "iqoo") -> setOf("com.vivo.permissionmanager", "com.iqoo.secure")
      "oneplus" -> setOf("com.oneplus.security")
      "asus" -> setOf("com.asus.mobilemanager")
      "samsung" -> setOf("com.samsung.android.lool")
      else -> emptySet()
    }
    // When the manufacturer is not recognised, every entry keeps its listed order.
    if (preferredPackages.isEmpty()) return entries
    // partition keeps the relative order inside both halves. Example: a manufacturer in the third
    // group matches two entries, which move to the front, followed by the other nine in listed
    // order.
    val (preferred, rest) = entries.partition { intent ->
      val packageName = intent.component?.packageName
      preferredPackages.contains(packageName)
    }
    return preferred + rest
  }

  /**
   * Includes three names that autoStartIntents maps to no package, so on those devices the list
   * there stays in its listed order.
   */
  val vendorNames = setOf(
    "xiaomi",
    "redmi",
    "poco",
    "huawei",
    "honor",
    "oppo",
    "realme",
    "vivo",
    "iqoo",
    "oneplus",
    "meizu",
    "asus",
    "samsung",
    "letv",
    "lemobile",
  )
}
