/*
 * Checks BleServer's timing on Robolectric's Bluetooth shadows, using runTest's virtual clock. The
 * first attempt's gatt gets a discoverable service holding a notifiable message characteristic and
 * its descriptor. After the simulated connection, the state moves from CONNECTING to CONNECTED
 * only once 2 s have passed, and it then holds. A second attempt connects without any such setup;
 * it stays CONNECTING until 8 s, then turns FAILED and logs the subscription failure.
 */
package unnamed

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BleServerTest {
    @Test
    fun servicesAreDiscoveredAfter2sAndAnAttemptStillUnconnectedFailsAfter8s() = runTest {
        val context = RuntimeEnvironment.getApplication()
        val device = context.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice("00:11:22:33:44:55")
        val server = BleServer(context, this)
        server.connect(device)
        val service = BluetoothGattService(BleServer.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val channel = BluetoothGattCharacteristic(BleServer.MESSAGE_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        channel.addDescriptor(BluetoothGattDescriptor(BleServer.NOTIFY_UUID, BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(channel)
        // bluetoothGatts.last() is the gatt that the connect call just opened, and only this one
        // gets the service and the notification permission.
        val gatt = shadowOf(shadowOf(device).bluetoothGatts.last())
        gatt.addDiscoverableService(service)
        gatt.allowCharacteristicNotification(channel)
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        // 1999 ms is just short of the 2 s discovery delay, and the next 2 ms pass it.
        advanceTimeBy(1999)
        assertEquals(ConnectionState.CONNECTING, server.connectionState.value)
        advanceTimeBy(2)
        assertEquals(ConnectionState.CONNECTED, server.connectionState.value)
        advanceTimeBy(8000)
        assertEquals(ConnectionState.CONNECTED, server.connectionState.value)

        // This connect opens a new gatt that gets no service, so the subscription cannot complete.
        server.connect(device)
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        advanceTimeBy(7999)
        assertEquals(ConnectionState.CONNECTING, server.connectionState.value)
        advanceTimeBy(2)
        // runCurrent runs whatever the timeout queued at the present virtual instant, so it is
        // done before the state and the log are read.
        runCurrent()
        assertEquals(ConnectionState.FAILED, server.connectionState.value)
        assertEquals("BLE: SUBSCRIBE_FAILED", AppLogger.logger.lines().last())
    }
}
