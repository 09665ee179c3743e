package unnamed

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Base64
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.security.spec.PKCS8EncodedKeySpec

/** Device facts and the device's signing key for the sign-in. */
class PlatformHelper {
    /** The name the user gave the device, else its maker and model. */
    fun deviceLabel(context: Context): String? =
        Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
            ?: "${Build.MANUFACTURER} ${Build.MODEL}"

    /**
     * Signs [payload] (SHA256withECDSA, Base64 on one line) with this device's P-256 key, made on
     * first use and kept in the app's preferences; null when it cannot sign.
     */
    fun signPayload(context: Context, payload: String): String? = try {
        val prefs = context.getSharedPreferences("connection_prefs", Context.MODE_PRIVATE)
        var stored = prefs.getString("device_key", null)
        // Made once and kept as Base64 PKCS#8; later calls sign with the same key until the prefs
        // are cleared.
        if (stored == null) {
            val generator = KeyPairGenerator.getInstance("EC")
            generator.initialize(ECGenParameterSpec("secp256r1"))
            val pair = generator.generateKeyPair()
            stored = Base64.encodeToString(pair.private.encoded, Base64.NO_WRAP)
            // The public key is kept beside it as Base64 X.509; this function only writes it.
            prefs.edit().putString("device_key", stored)
                .putString("device_public_key", Base64.encodeToString(pair.public.encoded, Base64.NO_WRAP)).apply()
        }
        val key = KeyFactory.getInstance("EC").generatePrivate(PKCS8EncodedKeySpec(Base64.decode(stored, Base64.NO_WRAP)))
        val signer = Signature.getInstance("SHA256withECDSA")
        signer.initSign(key)
        // toByteArray() encodes UTF-8, so a verifier must hash the same UTF-8 bytes.
        signer.update(payload.toByteArray())
        // The signature is in DER form, as SHA256withECDSA returns it, not raw r and s.
        Base64.encodeToString(signer.sign(), Base64.NO_WRAP)
    } catch (e: Exception) {
        // Any failure, in generating, decoding the stored key or signing, gives null instead of
        // throwing.
        null
    }

    companion object {
        @JvmField
        val INSTANCE = PlatformHelper()
    }
}
