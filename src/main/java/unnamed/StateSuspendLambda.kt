/*
 * Holds one of five suspend bodies chosen by variant. Most are delayed checks that act only if a
 * generation, attempt id or index still matches, and two scroll a list.
 */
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
                // Skips when connectionGeneration no longer equals the captured index, so only a
                // matching generation starts discovery.
                if (index != self.connectionGeneration) return
                if (!self.discoveryStarted) {
                    // The flag is set before the call, so later matching runs skip. A
                    // SecurityException is swallowed and leaves the flag set.
                    self.discoveryStarted = true
                    try { (other as BluetoothGatt).discoverServices() } catch (e: SecurityException) {}
                }
            }
            1 -> {
                val self = subject as DeviceState
                delay(self.retryDelayMs)
                // Acts only while the phase is still ONGOING and attemptId matches, and only if
                // the selection is this same token instance (===).
                if (self.uiState.value.phase == ConnectionPhase.ONGOING && self.attemptId == index) {
                    val selected = self.session?.selection?.value?.token
                    val token = other as DeviceToken
                    if (selected === token) {
                        self.select(token, true)
                    }
                }
            }
            2 -> {
                // This variant needs a ListScrollScope receiver.
                val scrollScope = receiver as ListScrollScope
                val listState = other as ScanSession
                RetryHelper.scrollToIndex(ScanRequest(0, scrollScope, listState), index, 100, listState.state.value.density)
            }
            3 -> {
                // Searches for the item just before index. For example, index 10 matching
                // itemIndex 9 at position 7 scrolls to 4, and position 2 scrolls to 0.
                val found = (subject as List<ScanResult>).indexOfFirst { it.itemIndex == index - 1 }
                if (found >= 0) {
                    val listState = other as ScanSession
                    listState.scrollTo(
                        (found - 3).coerceAtLeast(0)
                    )
                }
            }
            else -> {
                val observer = other as ConnectionObserver
                val request = subject as ConnectionRequest
                // Waits 300 ms when isFast, else 500 ms. It then acts only if the observer state
                // still equals this request and index.
                delay(if (request.isFast(index)) 300L else 500L)
                val value = observer.state.value
                if (value.request == request && value.index == index) {
                    observer.select(request.items[index])
                    observer.update()
                }
            }
        }
    }
}
