package unnamed

import android.bluetooth.BluetoothGatt
import kotlinx.coroutines.delay

/** A `suspend (Any?) -> Unit` body chosen by [variant]; [invoke] runs it. */
public class StateSuspendLambda(
    val variant: Int,
    val subject: Any?,
    val index: Int,
    val other: Any?,
) : suspend (Any?) -> Unit {
    override suspend operator fun invoke(receiver: Any?) {
        when (variant) {
            0 -> {
                delay(2000L)
                val self = subject as BleServer
                // The delay can outlast the connection; a changed generation means this call is
                // stale.
                if (index != self.connectionGeneration) return
                // The flag makes discovery start at most once per server.
                if (!self.discoveryStarted) {
                    self.discoveryStarted = true
                    try { (other as BluetoothGatt).discoverServices() } catch (e: SecurityException) {}
                }
            }
            1 -> {
                val self = subject as DeviceState
                delay(self.retryDelayMs)
                val local = self.uiState.value
                // Retries only if the same attempt is still ongoing and the same token (by
                // identity) is still selected.
                if (local.phase == ConnectionPhase.ONGOING && self.attemptId == index) {
                    val t = self.session?.selection?.value?.token
                    val token = other as DeviceToken
                    if (t === token) {
                        self.select(token, true)
                    }
                }
            }
            2 -> {
                val peripheral = receiver as ObservedPeripheral
                val t = other as ScanSession
                RetryHelper.scrollToIndex(ScanRequest(0, peripheral, t), index, 100, t.state.value.density)
            }
            3 -> {
                // Matches the entry one before index.
                val found = (subject as List<ScanResult>).indexOfFirst { it.itemIndex == index - 1 }
                if (found >= 0) {
                    val t = other as ScanSession
                    // Leaves three entries above the match, clamped at 0: found 10 scrolls to 7,
                    // found 2 to 0.
                    t.scrollTo(
                        (found - 3).coerceAtLeast(0)
                    )
                }
            }
            else -> {
                val peripheral = other as ConnectionObserver
                val r = subject as ConnectionRequest2
                delay(if (r.isFast(index)) 300L else 500L)
                val value = peripheral.state.value
                // Selects only if request and index did not change during the delay.
                if (value.request == r && value.index == index) {
                    peripheral.select(r.items[index])
                    peripheral.update()
                }
            }
        }
    }
}
