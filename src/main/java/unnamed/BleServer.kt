/*
 * Holds one GATT client link at a time. connect closes any earlier link, opens a new one and
 * launches a ConnectionLambda that carries the attempt number. When the link comes up, a
 * StateSuspendLambda runs with a new generation number. Discovering services turns on
 * notifications for the message characteristic, and a successful descriptor write then sets
 * CONNECTED. Incoming notifications are decoded and passed to onMessage, and send writes encoded
 * messages to the same characteristic.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The Bluetooth LE link to the peer: a GATT connection whose message characteristic carries one
 * JSON message per write or notification. The link counts as CONNECTED once its notifications are
 * on.
 */
class BleServer(private val context: Context, private val scope: CoroutineScope) : MessageSender {
    /**
     * Starts at DISCONNECTED; callers read it through state().
     */
    val connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    /** Counts connect calls; a check of an older attempt does nothing. */
    var connectionAttempt = 0
    /** Counts GATT connections and resets; a delayed discovery of an older one does nothing. */
    var connectionGeneration = 0
    var discoveryStarted = false
    var onMessage: ((Any) -> Unit)? = null
    var device: BluetoothDevice? = null
    private var gatt: BluetoothGatt? = null
    private var channel: BluetoothGattCharacteristic? = null

    fun connect(target: BluetoothDevice) {
        // Resetting first closes the old client and sets gatt to null, so that client's late
        // callbacks fail the identity check in the callback.
        resetConnection()
        device = target
        // Pre-increment: the first attempt is numbered 1, and that number is what the launched
        // lambda gets.
        val attempt = ++connectionAttempt
        connectionState.value = ConnectionState.CONNECTING
        // If connectGatt throws SecurityException, gatt stays null while the state is already
        // CONNECTING, and the lambda is still launched.
        gatt = try {
            target.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE)
        } catch (e: SecurityException) {
            null
        }
        Coroutines.launch(scope, null, ConnectionLambda(this, attempt, null, 0), 1)
    }

    /** Closes the GATT connection; discovery still starts at most once per server. */
    fun resetConnection() {
        // The generation rises even when there is no client, so any work holding an older number
        // is out of date.
        connectionGeneration++
        channel = null
        val old = gatt ?: return
        gatt = null
        // disconnect ends the link and close releases the client; either can throw
        // SecurityException, which is swallowed.
        try { old.disconnect(); old.close() } catch (e: SecurityException) {}
    }

    private val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(client: BluetoothGatt, status: Int, newState: Int) {
            // Compares by identity, so a callback from a client that has been replaced or reset
            // changes nothing.
            if (client !== gatt) return
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // The generation goes up here too, so this lambda's number matches
                // connectionGeneration only until the next reset or connection.
                scope.launch { StateSuspendLambda(0, this@BleServer, ++connectionGeneration, client).invoke(null) }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                resetConnection()
                // A disconnect reported with GATT_SUCCESS counts as a normal end, and any other
                // status counts as FAILED.
                connectionState.value = if (status == BluetoothGatt.GATT_SUCCESS) ConnectionState.DISCONNECTED else ConnectionState.FAILED
            }
        }

        override fun onServicesDiscovered(client: BluetoothGatt, status: Int) {
            // The safe calls give null when the peer lacks the service or the characteristic.
            val characteristic = client.getService(SERVICE_UUID)?.getCharacteristic(MESSAGE_UUID)
            val descriptor = characteristic?.getDescriptor(NOTIFY_UUID)
            try {
                // channel is set only when the descriptor exists and the local notification switch
                // succeeds; otherwise send stays a no-op and the state never reaches CONNECTED.
                if (descriptor != null && client.setCharacteristicNotification(characteristic, true)) {
                    channel = characteristic
                    client.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                }
            } catch (e: SecurityException) {}
        }

        override fun onDescriptorWrite(client: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            // Only a successful descriptor write on the current client marks the link CONNECTED.
            if (client === gatt && status == BluetoothGatt.GATT_SUCCESS) connectionState.value = ConnectionState.CONNECTED
        }

        override fun onCharacteristicChanged(client: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            // Bytes are turned into text with the platform default charset, and a message that
            // decodes to null is dropped.
            Wire.decode(String(value))?.let { message -> onMessage?.invoke(message) }
        }
    }

    override fun send(message: Any) {
        // Sending does nothing until both a client and the message characteristic exist.
        val client = gatt ?: return
        val characteristic = channel ?: return
        try {
            client.writeCharacteristic(characteristic, Wire.encode(message).toByteArray(), BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
        } catch (e: SecurityException) {}
    }

    override fun state(): StateFlow<ConnectionState> = connectionState
    override fun kind() = LinkKind.BLE

    override fun disconnect() {
        // This only asks the client to disconnect; the STATE_DISCONNECTED callback that follows
        // runs resetConnection, which closes it.
        try { gatt?.disconnect() } catch (e: SecurityException) {}
    }

    companion object {
        /**
         * The peer must offer this service with the message characteristic below for the link to
         * carry messages.
         */
        val SERVICE_UUID: UUID = UUID.fromString("6e1c0001-3c1b-4a5e-9f0e-2d8a5c3b7e10")
        val MESSAGE_UUID: UUID = UUID.fromString("6e1c0002-3c1b-4a5e-9f0e-2d8a5c3b7e10")
        /**
         * The descriptor on the message characteristic that receives ENABLE_NOTIFICATION_VALUE.
         */
        val NOTIFY_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
