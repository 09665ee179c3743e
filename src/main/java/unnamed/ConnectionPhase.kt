package unnamed

/** Where the session with the peer device stands, as the Connect screen shows it. */
enum class ConnectionPhase { DISCONNECTED, TRANSPORT_CONNECTED, AUTHENTICATING, PLAYING, ONGOING }
