package unnamed

/** Who the app is when it signs in to a peer. */
class Identity(val id: String, val name: String, val version: String)

object Identities {
    fun current(): Identity = Identity("com.example.chessapp", "Chess trainer", "1.0")
}

/** The text that the sign-in signature covers. */
object Payloads {
    /**
     * A null userId or token becomes an empty line. The fields are joined in this order, one per
     * line, so the signed text always has six lines.
     */
    fun build(id: String, name: String, version: String, userId: String?, token: String?, publicKey: String): String =
        listOf(id, name, version, userId ?: "", token ?: "", publicKey).joinToString("\n")
}
