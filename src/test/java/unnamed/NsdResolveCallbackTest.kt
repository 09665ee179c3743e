/*
 * Drives LanClient discovery under Robolectric by calling, by hand, the discovery listeners and
 * resolve callbacks that the shadow NsdManager recorded. Each peer list the client reports goes
 * through the listener into a blocking queue, and names() waits up to five seconds for the next
 * list and maps it to service names. The tests cover adding a resolved peer once, removing a lost
 * peer, ignoring callbacks from an earlier search, and ending a resolve whose registration failed.
 */
package unnamed

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import java.net.InetAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Discovery through LanClient, with the system's side of NSD played by calling the callbacks. */
@RunWith(RobolectricTestRunner::class)
class NsdResolveCallbackTest {
    private val context = RuntimeEnvironment.getApplication()
    private val nsd = context.getSystemService(NsdManager::class.java)
    private val updates = LinkedBlockingQueue<List<*>>()
    /**
     * With the unconfined dispatcher, the client's coroutines start on the thread that triggers
     * them, so the test's callback calls reach the client directly.
     */
    private val client = LanClient(context, JobScope(Dispatchers.Unconfined))
    private val listener = object : ClickCallback {
        override fun invoke(p1: Any?): Any? = updates.add(p1 as List<*>)
    }

    private fun service(name: String) = NsdServiceInfo().apply {
        serviceName = name
        serviceType = LanClient.SERVICE_TYPE
        port = 7000
        hostAddresses = listOf(InetAddress.getByName("127.0.0.1"))
    }

    /**
     * Reports the service to the newest discovery listener, then returns the newest service-info
     * callback registered for it, which is the client's resolve.
     */
    private fun find(info: NsdServiceInfo): NsdResolveCallback {
        shadowOf(nsd).getDiscoveryListeners(LanClient.SERVICE_TYPE)!!.last().onServiceFound(info)
        return shadowOf(nsd).getServiceInfoCallbacks(info)!!.last() as NsdResolveCallback
    }

    private fun names() = updates.poll(5, TimeUnit.SECONDS)!!.map { (it as PeerInfo).serviceName }

    @Test
    fun aResolvedServiceIsAddedOnceAndALostOneRemoved() {
        client.discover(listener)
        val resolve = find(service("Desk"))
        resolve.onServiceUpdated(service("Desk"))
        assertEquals(listOf("Desk"), names())
        // Once the first update has been delivered, the resolve's executor is shut down.
        assertTrue(resolve.executor.isShutdown)
        find(service("Desk again")).onServiceUpdated(service("Desk again"))
        resolve.onServiceUpdated(service("Desk"))
        // Neither the update for a second service nor a repeated update for Desk puts a new list
        // in the queue within 300 ms.
        assertNull(updates.poll(300, TimeUnit.MILLISECONDS))
        resolve.onServiceLost()
        // Losing the resolved service reports an empty peer list.
        assertEquals(listOf<String>(), names())
    }

    @Test
    fun aResolveOfAnOlderSearchChangesNothing() {
        client.discover(listener)
        val old = find(service("Desk"))
        // A second discover starts a new search, so callbacks held from the first search belong to
        // an older generation.
        client.discover(listener)
        find(service("Desk")).onServiceUpdated(service("Desk"))
        assertEquals(listOf("Desk"), names())
        old.onServiceLost()
        old.onServiceUpdated(service("Desk"))
        assertNull(updates.poll(300, TimeUnit.MILLISECONDS))
        // After two discover calls the generation is 2.
        assertEquals(1, client.generation - 1)
    }

    @Test
    fun aFailedRegistrationEndsTheResolve() {
        client.discover(listener)
        val resolve = find(service("Desk"))
        // A failed registration with code 3 writes two log lines and shuts down the resolve's
        // executor.
        resolve.onServiceInfoCallbackRegistrationFailed(3)
        assertTrue(resolve.executor.isShutdown)
        assertEquals(listOf("LAN: Could not get peer address, code 3", "LAN: Resolve of Desk ended"), AppLogger.logger.lines().takeLast(2))
    }
}
