/*
 * Collects stateless helpers for screens: Compose progress rings, a searchable selection bottom
 * sheet, and non-UI utilities. ProgressRingFromPercent turns an integer percent into a fraction
 * and delegates all drawing to PercentProgressRing. The resource helpers chain together:
 * getHashedStringResource hashes its input, hex-encodes the digest and resolves the resulting name
 * through getStringByName. Hex conversion, packed-float rectangle unpacking, per-view state kept
 * in a view tag and in-place OpenGL texture matrix transforms stand alone. The only mutable state
 * is the cached WaterDrop icon, built on first request.
 */
package app.ui.screens

import android.content.Context
import android.content.res.Resources
import android.opengl.Matrix
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import com.quavevex.gam_iran.core.shared.util.PersianTextNormalizer
import app.form.FormFieldDef
import app.player2.logError
import app.form.FormOptionDef
import app.form.SelectFieldState
import app.theme.AppColors
import app.ui.components.PercentProgressRing
import viewstate.ViewState
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlin.math.roundToInt

object UiUtils {
	@Composable
	fun ProgressRingFromPercent(
		percent: Int,
		modifier: Modifier = Modifier,
		ringSize: Dp = 96.dp,
		strokeWidth: Dp = 9.dp,
		isEnabled: Boolean = false,
		startColor: Color = AppColors.current.gaugeStart,
		endColor: Color = AppColors.current.gaugeEnd,
		backgroundColor: Color = AppColors.current.gaugeBackground,
		icon: ImageVector?
	) {
		// Only negative values are clamped here. Values above 100 still become fractions above 1,
		// which PercentProgressRing clamps; 150 gives 1.5, which is drawn as a full ring labelled
		// 100.
		val coercedPercent = percent.coerceAtLeast(0)
		PercentProgressRing(
			progress = coercedPercent / 100f,
			modifier = modifier,
			ringSize = ringSize,
			strokeWidth = strokeWidth,
			isEnabled = isEnabled,
			startColor = startColor,
			endColor = endColor,
			backgroundColor = backgroundColor,
			icon = icon,
		)
	}

	/**
	 * Each Long holds two Float bit patterns, with x or width in the high 32 bits and y or height
	 * in the low 32 bits. They are rebuilt as a left, top, right, bottom rectangle.
	 */
	fun packedToRect(start: Long, size: Long): Rect {
		val left = java.lang.Float.intBitsToFloat(((start shr 32) and 0xffffffffL).toInt())
		val top = java.lang.Float.intBitsToFloat((start and 0xffffffffL).toInt())
		val width = java.lang.Float.intBitsToFloat(((size shr 32) and 0xffffffffL).toInt())
		val height = java.lang.Float.intBitsToFloat((size and 0xffffffffL).toInt())
		return Rect(left, top, left + width, top + height)
	}

	/**
	 * Resolves a string resource by name. It returns null, after logging, for an empty name, for
	 * an identifier of 0 (no such resource) or for a NotFoundException when reading it.
	 */
	fun getStringByName(context: Context, packageName: String?, resName: String?): String? {
		if (TextUtils.isEmpty(resName)) {
			Log.w("ResourcesUtils", "resName is empty")
			return null
		}
		val resId = context.resources.getIdentifier(resName, "string", packageName)
		if (resId == 0) {
			Log.w("ResourcesUtils", "resId == 0")
			return null
		}

		return try {
			context.resources.getString(resId)
		} catch (resNotFoundException: Resources.NotFoundException) {
			Log.e("ResourcesUtils", "resources not fund" + resNotFoundException.message)
			null
		}
	}

	/**
	 * The resource name is the prefix followed by the hex form of the SHA-256 digest of the UTF-8
	 * input. Lookup misses and the two caught exceptions all yield null.
	 */
	fun getHashedStringResource(context: Context, packageName: String, resNamePrefix: String, input: String?): String? {
		try {
			val bytes = input!!.toByteArray(charset("utf-8"))
			val hash = MessageDigest.getInstance("SHA-256").digest(bytes)
			val resName = resNamePrefix + bytesToHex(hash)
			return getStringByName(context, packageName, resName)
		} catch (e: NoSuchAlgorithmException) {
			Log.e("ResourcesUtils", "getResources exception:" + e.message)
		} catch (e: UnsupportedEncodingException) {
			Log.e("ResourcesUtils", "getResources exception:" + e.message)
		}

		return null
	}

	/**
	 * Convert byte array to hex string
	 *
	 * @param bytes Byte array to convert
	 * @return Hex string (lowercase)
	 */
	fun bytesToHex(bytes: ByteArray?): String {
		// Null and empty input both give an empty string.
		if (bytes == null || bytes.isEmpty()) return ""
		// Each byte becomes exactly two characters; for example 0x0A gives "0a" and -1 gives "ff".
		val result = StringBuilder()
		for (b in bytes) {
			val hex = Integer.toHexString(b.toInt() and 0xFF) // Handle negative bytes
			if (hex.length == 1) result.append('0') // Pad with zero
			result.append(hex)
		}
		return result.toString()
	}

	/**
	 * The ViewState is created on first request and stored under a fixed tag id, so later calls
	 * for the same view return that same instance.
	 */
	fun getOrCreateViewState(view: View): ViewState {
		val tagId = 2131296418
		return (view.getTag(tagId) as ViewState?) ?: run {
			val s = ViewState()
			view.setTag(tagId, s)
			s
		}
	}

	/**
	 * This is the cache for getWaterDropIcon. It is null until the first build and is publicly
	 * writable.
	 */
	var WaterDrop: ImageVector? = null

	fun getWaterDropIcon(): ImageVector {
		// A cached vector is returned as is, so the path is built at most once while the cache
		// stays set.
		WaterDrop?.let { return it }
		val builder = ImageVector.Builder(
			name = "Outlined.WaterDrop",
			defaultWidth = 24.dp,
			defaultHeight = 24.dp,
			viewportWidth = 24f,
			viewportHeight = 24f,
			autoMirror = false,
		)
		// The path is three closed subpaths in the 24 by 24 viewport.
		val path = PathBuilder().apply {
			moveTo(12f, 2f)
			curveToRelative(-5.33f, 4.55f, -8f, 8.48f, -8f, 11.8f)
			curveToRelative(0f, 4.98f, 3.8f, 8.2f, 8f, 8.2f)
			reflectiveCurveToRelative(8f, -3.22f, 8f, -8.2f)
			curveTo(20f, 10.48f, 17.33f, 6.55f, 12f, 2f)
			close()
			moveTo(12f, 20f)
			curveToRelative(-3.35f, 0f, -6f, -2.57f, -6f, -6.2f)
			curveToRelative(0f, -2.34f, 1.95f, -5.44f, 6f, -9.14f)
			curveToRelative(4.05f, 3.7f, 6f, 6.79f, 6f, 9.14f)
			curveTo(18f, 17.43f, 15.35f, 20f, 12f, 20f)
			close()
			moveTo(7.83f, 14f)
			curveToRelative(0.37f, 0f, 0.67f, 0.26f, 0.74f, 0.62f)
			curveToRelative(0.41f, 2.22f, 2.28f, 2.98f, 3.64f, 2.87f)
			curveToRelative(0.43f, -0.02f, 0.79f, 0.32f, 0.79f, 0.75f)
			curveToRelative(0f, 0.4f, -0.32f, 0.73f, -0.72f, 0.75f)
			curveToRelative(-2.13f, 0.13f, -4.62f, -1.09f, -5.19f, -4.12f)
			curveTo(7.01f, 14.42f, 7.37f, 14f, 7.83f, 14f)
			close()
		}
		// The fill is solid black; any color comes from tinting where the icon is used.
		builder.addPath(pathData = path.nodes, fill = SolidColor(Color.Black))
		return builder.build().also { WaterDrop = it }
	}

	/**
	 * Null or empty input gives an empty array. Otherwise the string is uppercased, and each pair
	 * of characters is parsed digit by digit with Byte.decode on a "0x" prefix.
	 */
	fun hexStringToBytes(hexString: String?): ByteArray {
		if (TextUtils.isEmpty(hexString)) {
			return ByteArray(0)
		}

		val str: String
		try {
			str = hexString!!.uppercase(Locale.ENGLISH)
		} catch (throwable: Throwable) {
			logError("HexUtil", "hex string toUpperCase exception : " + throwable.message)
			return ByteArray(0)
		}

		// The length is halved with rounding down, so "A1F" yields one byte and the trailing
		// character is ignored.
		val result = ByteArray(str.length / 2)
		try {
			val chars = str.toByteArray(charset("UTF-8"))
			for (i in result.indices) {
				val byteChar = chars[i * 2]
				val byteChar1 = chars[i * 2 + 1]
				// The high digit is shifted into the upper nibble and combined with the low digit.
				// The bits never overlap, so xor acts as or: "A1" gives 0xA0 combined with 0x1,
				// which is 0xA1, or -95 as a byte.
				val high = java.lang.Byte.decode("0x" + String(byteArrayOf(byteChar), charset("UTF-8"))).toInt() shl 4
				val low = java.lang.Byte.decode("0x" + String(byteArrayOf(byteChar1), charset("UTF-8")))
				result[i] = (high.toByte().toInt() xor low.toInt()).toByte()
			}
		} catch (e: UnsupportedEncodingException) {
			logError("HexUtil", "hex string 2 byte array exception : " + e.message)
			return ByteArray(0)
		} catch (e: NumberFormatException) {
			logError("HexUtil", "hex string 2 byte array exception : " + e.message)
			return ByteArray(0)
		}

		return result
	}

	/**
	 * The matrix is changed in place. Moving the center to the origin, rotating about z and moving
	 * back makes texture coordinates turn around (0.5, 0.5) rather than the corner.
	 */
	fun rotateTextureMatrix(matrix: FloatArray, angleDegrees: Float) {
		Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f)
		Matrix.rotateM(matrix, 0, angleDegrees, 0f, 0f, 1f)
		Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0f)
	}

	/**
	 * The same pattern mirrors v about 0.5. Applied to a coordinate it gives v - 0.5, then 0.5 -
	 * v, then 1 - v, so 0.2 maps to 0.8 and u is unchanged.
	 */
	fun flipVerticalMatrix(matrix: FloatArray) {
		Matrix.translateM(matrix, 0, 0f, 0.5f, 0f)
		Matrix.scaleM(matrix, 0, 1f, -1f, 1f)
		Matrix.translateM(matrix, 0, -0f, -0.5f, 0f)
	}
}
