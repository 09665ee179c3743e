package unnamed

import org.json.JSONObject

/** Sign-in request the app sends once the link is up. */
data class AuthRequest(
    val clientId: String,
    val clientName: String,
    val userId: String?,
    val token: String?,
    val clientVersion: String,
    val deviceLabel: String,
    val signature: String,
    val protocolVersion: Int,
    val publicKey: String,
    val screenWidth: Int,
    val screenHeight: Int,
    val deviceName: String,
)

/** The peer's answer to [AuthRequest]: the session it opened, and credentials for later sign-ins. */
data class AuthAnswer(val accepted: Boolean, val session: String?, val credentials: String?)

/** A heartbeat; the peer answers one with the same payload and [reply] set. */
data class HeartbeatMessage(val payload: String, val reply: Boolean)

/** The one encoding on the wire: a JSON object per line, its kind in "type". */
object Wire {
    fun encode(message: Any): String {
        val json = JSONObject()
        // JSONObject.put with a null value leaves the key out. In decode, isNull treats a missing
        // key as null, so null fields come back as null.
        when (message) {
            is AuthRequest -> json.put("type", "auth").put("clientId", message.clientId)
                .put("clientName", message.clientName).put("userId", message.userId).put("token", message.token)
                .put("clientVersion", message.clientVersion).put("deviceLabel", message.deviceLabel)
                .put("signature", message.signature).put("protocolVersion", message.protocolVersion)
                .put("publicKey", message.publicKey).put("screenWidth", message.screenWidth)
                .put("screenHeight", message.screenHeight).put("deviceName", message.deviceName)
            is AuthAnswer -> json.put("type", "authAnswer").put("accepted", message.accepted)
                .put("session", message.session).put("credentials", message.credentials)
            is HeartbeatMessage -> json.put("type", "heartbeat").put("payload", message.payload).put("reply", message.reply)
            else -> throw IllegalArgumentException("No encoding for $message")
        }
        // JSONObject.toString escapes newlines inside strings, so one message always fits on one
        // line.
        return json.toString()
    }

    /** The message on [line], or null for a kind this side does not know. */
    fun decode(line: String): Any? {
        // A line that is not a JSON object throws JSONException.
        val json = JSONObject(line)
        fun text(name: String): String? = if (json.isNull(name)) null else json.getString(name)
        // optString gives "" when "type" is missing, so such a line decodes to null. A missing
        // required field still throws JSONException.
        return when (json.optString("type")) {
            "auth" -> AuthRequest(
                json.getString("clientId"), json.getString("clientName"), text("userId"), text("token"),
                json.getString("clientVersion"), json.getString("deviceLabel"), json.getString("signature"),
                json.getInt("protocolVersion"), json.getString("publicKey"), json.getInt("screenWidth"),
                json.getInt("screenHeight"), json.getString("deviceName")
            )
            "authAnswer" -> AuthAnswer(json.getBoolean("accepted"), text("session"), text("credentials"))
            "heartbeat" -> HeartbeatMessage(json.getString("payload"), json.getBoolean("reply"))
            else -> null
        }
    }
}
