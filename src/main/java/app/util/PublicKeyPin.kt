package app.util

import java.security.cert.X509Certificate
import okio.ByteString.Companion.toByteString

// Pin format: "sha256/" followed by the base64 SHA-256 of the encoded public key.
fun getOrRefreshTrustManager(certificate: X509Certificate): String {
    // The hash covers the whole X.509-encoded public key, not the full certificate.
    val encoded = certificate.publicKey.encoded
    val keySize = encoded.size
    val bytes = encoded.toByteString(0, keySize)
    val hashed = bytes.sha256()
    return "sha256/" + hashed.base64()
}
