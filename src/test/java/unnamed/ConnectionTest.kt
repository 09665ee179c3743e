package unnamed

import android.content.Context
import android.os.Looper
import android.util.Base64
import org.robolectric.RuntimeEnvironment
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref.BooleanRef
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystem
import org.robolectric.annotation.Config

/** The link to the peer stand-in on Robolectric's clock, which also drives System.currentTimeMillis here. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["unnamed"])
class ConnectionTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val peer = PeerDevice()
    private val viewModel = ConnectionViewModel(context)

    @After
    fun close() = peer.close()

    /**
     * On timeout, the error carries the UI state, everything the peer received and the log lines,
     * which show where the sequence stopped.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.nanoTime() + 5_000_000_000L
        while (!condition()) {
            if (System.nanoTime() > end) throw AssertionError("timed out waiting for $what: ${viewModel.uiState.value} ${peer.received} ${AppLogger.logger.lines()}")
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Runs the main-looper tasks that fall due within the next millis of Robolectric's clock.
     */
    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)

    private fun auths() = peer.received.filterIsInstance<AuthRequest>()

    private fun signIn() {
        viewModel.connect(PeerInfo("Peer", "127.0.0.1", peer.port))
        // PLAYING is the phase waited for as the sign of a finished sign-in.
        waitFor("the session") { viewModel.uiState.value.phase == ConnectionPhase.PLAYING }
    }

    @Test
    fun signInCarriesKeySignatureAndScreenInfoAndReachesPlaying() {
        viewModel.credentials = "paired"
        viewModel.shareScreenInfo = true
        signIn()
        val auth = auths().single()
        val key = viewModel.keyPair!!.public
        assertEquals(Base64.encodeToString(key.encoded, Base64.NO_WRAP), auth.publicKey)
        assertEquals(context.resources.displayMetrics.widthPixels, auth.screenWidth)
        assertEquals(viewModel.deviceName, auth.deviceName)
        // The device's own public key is read from the shared preferences where it was saved, as
        // base64 with default flags.
        val devicePublic = context.getSharedPreferences("connection_prefs", 0).getString("device_public_key", null)
        val verifier = Signature.getInstance("SHA256withECDSA")
        verifier.initVerify(KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64.decode(devicePublic, 0))))
        // The signed bytes are the payload built from the request's client fields and public key,
        // with null in the two other slots.
        verifier.update(Payloads.build(auth.clientId, auth.clientName, auth.clientVersion, null, null, auth.publicKey).toByteArray())
        assertTrue(verifier.verify(Base64.decode(auth.signature, 0)))
        assertEquals(ConnectionState.CONNECTED, viewModel.uiState.value.connectionState)
        assertNotNull(viewModel.session)
        // 400 ms on the looper clock bring the first LAN heartbeat, lan-1, sent as a request and
        // not as a reply.
        advance(400)
        waitFor("the first LAN heartbeat") { HeartbeatMessage("lan-1", false) in peer.received }
    }

    @Test
    fun withoutCredentialsOrScreenSharingTheRequestLeavesThemOut() {
        // With no credentials and screen sharing left at its default, the request carries an empty
        // signature, an empty device name and a zero width.
        viewModel.credentials = null
        signIn()
        val auth = auths().single()
        assertEquals("", auth.signature)
        assertEquals(0, auth.screenWidth)
        assertEquals("", auth.deviceName)
    }

    @Test
    fun aDroppedLinkReleasesTheStreamAndReconnectsAfter600msWithANewKey() {
        signIn()
        val stream = viewModel.streamSession!!
        val decoder = viewModel.decoder!!
        val renderer = viewModel.renderer!!
        peer.dropLinks()
        waitFor("the loss") { viewModel.uiState.value.phase == ConnectionPhase.DISCONNECTED }
        assertTrue(stream.isStopped && decoder.released && renderer.released)
        assertNull(viewModel.keyPair)
        assertNull(viewModel.session)
        // This is just short of the 600 ms reconnect delay; the real 100 ms sleep gives the socket
        // threads time, so that no second request is shown going out.
        advance(599)
        Thread.sleep(100)
        assertEquals(1, auths().size)
        advance(1)
        waitFor("the second sign-in") { auths().size == 2 }
        // Each reconnect uses a fresh key pair, so the two requests carry different public keys.
        assertNotEquals(auths()[0].publicKey, auths()[1].publicKey)
    }

    @Test
    fun failedAndDisconnectedReleaseTheStreamOtherLossesKeepANewKey() {
        signIn()
        for (state in listOf(ConnectionState.FAILED, ConnectionState.DISCONNECTED)) {
            val decoder = viewModel.decoder!!
            val stream = viewModel.streamSession!!
            val attempt = viewModel.connectionAttempt
            // Handler case 2 reacts to the emitted connection state directly, without any real
            // loss of the link.
            ConnectionStateHandler(viewModel, BooleanRef(), viewModel.lan, 2).emit(state, null)
            // Each of the two states stops the stream, releases the decoder, clears the renderer,
            // decoder, stream and key, and raises the attempt number by one.
            assertTrue(decoder.released && stream.isStopped)
            assertNull(viewModel.renderer ?: viewModel.decoder ?: viewModel.streamSession)
            assertNull(viewModel.keyPair)
            assertEquals(attempt + 1, viewModel.connectionAttempt)
            // Refills the stream objects, so the next state in the loop has something to release.
            viewModel.decoder = StreamDecoder()
            viewModel.streamSession = StreamSession()
        }
        // CONNECTING is handled differently: the decoder stays live and a key pair is present
        // again, while the phase still reads DISCONNECTED.
        ConnectionStateHandler(viewModel, BooleanRef(), viewModel.lan, 2).emit(ConnectionState.CONNECTING, null)
        assertNotNull(viewModel.keyPair)
        assertFalse(viewModel.decoder!!.released)
        assertEquals(ConnectionPhase.DISCONNECTED, viewModel.uiState.value.phase)
    }

    @Test
    fun heartbeatsGoOutWhileRepliesComeAndSilenceOver16sDisconnects() {
        signIn()
        // Counts the heartbeat job's replies as the link hands them on, so that each tick waits for
        // its own reply and none is still on its way when the peer stops answering (the first
        // tick's lastReplyAt comes from the loop's clock restart, not from a reply).
        val replies = AtomicInteger()
        // Wraps the existing message handler so every message still reaches it; only replies to
        // beat- payloads are counted.
        val deliver = viewModel.lan.onMessage!!
        viewModel.lan.onMessage = {
            deliver(it)
            if (it is HeartbeatMessage && it.reply && it.payload.startsWith("beat-")) replies.incrementAndGet()
        }
        // There are six 5 s steps, and each waits for exactly one more counted reply.
        repeat(6) { tick ->
            advance(5000)
            waitFor("heartbeat reply ${tick + 1}") {
                replies.get() == tick + 1 && viewModel.heartbeat!!.lastReplyAt == ShadowSystem.currentTimeMillis()
            }
        }
        assertEquals(ConnectionState.CONNECTED, viewModel.lan.connectionState.value)
        assertEquals(HeartbeatMessage(viewModel.heartbeat!!.heartbeatPayload, false), peer.received.last())
        // From here the peer stays silent. 15 s later the link is still up, and after 5 s more it
        // reads DISCONNECTED, so the cutoff lies between 15 and 20 s of silence.
        peer.answerHeartbeats = false
        advance(15000)
        Thread.sleep(100)
        assertEquals(ConnectionState.CONNECTED, viewModel.lan.connectionState.value)
        advance(5000)
        waitFor("the disconnect") { viewModel.uiState.value.connectionState == ConnectionState.DISCONNECTED }
    }
}
