package unnamed

/** State of the link to the peer device, as the LAN and Bluetooth transports report it. */
enum class ConnectionState { CONNECTING, CONNECTED, DISCONNECTED, FAILED }
