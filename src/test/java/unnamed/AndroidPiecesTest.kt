/*
 * Exercises four Android-facing pieces under Robolectric: image thumbnailing through
 * ImageLoadCoroutine, the touch controller read through that class's other constructor, the
 * view-bound session scope, and text classification under a time limit. The coroutine tests run on
 * runTest's virtual scheduler, so advanceUntilIdle and runCurrent decide when launched work has
 * finished before the assertions read the shared lists and state holders. The classification test
 * instead blocks on real threads with runBlocking.
 */
package unnamed

import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AndroidPiecesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun thumbnailIsScaledAndTheLoadingFlagCleared() = runTest {
        // Each base64 thumbnail that a load hands to the callback lands here, so the list's size
        // shows how many loads produced a result.
        val received = mutableListOf<Any?>()
        val callback = object : ClickCallback {
            override fun invoke(value: Any?): Any? = received.add(value)
        }
        val loading = ValueState(true)
        // Returns the width and height of the thumbnail of a picture of the given size.
        suspend fun thumbnail(width: Int, height: Int): Pair<Int, Int> {
            // The file name carries the width, so the two pictures do not overwrite each other.
            val file = File(context.cacheDir, "picture$width.png")
            ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file)
            // advanceUntilIdle below lets the launched load finish, so received.last() is this
            // picture's result.
            LaunchHelper.launch(this, null, ImageLoadCoroutine(context, Uri.fromFile(file), callback, loading, null), 1)
            advanceUntilIdle()
            val bytes = Base64.decode(received.last() as String, Base64.NO_WRAP)
            val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            return image.width to image.height
        }
        // A 1000 by 500 picture scales by 0.64 so that its longer side is 640 (500 × 0.64 = 320);
        // a 40 by 30 picture is already smaller and comes back unchanged.
        assertEquals(640 to 320, thumbnail(1000, 500))
        assertEquals(false, loading.value)
        assertEquals(40 to 30, thumbnail(40, 30))
        // The flag is set again, so the failing load below must clear it on its own.
        loading.value = true
        val missing = Uri.fromFile(File(context.cacheDir, "missing.png"))
        LaunchHelper.launch(this, null, ImageLoadCoroutine(context, missing, callback, loading, null), 1)
        advanceUntilIdle()
        // There are still two results: a file that does not exist adds nothing to the callback,
        // yet the loading flag is still cleared.
        assertEquals(2, received.size)
        assertEquals(false, loading.value)
    }

    @Test
    fun secondKindRunsTheDragAndTapReaders() = runTest {
        val controller = PresenceController()
        // Every event gets down time and event time 0 and no meta state; only the action and the
        // position vary.
        fun touch(action: Int, x: Float, y: Float) = controller.send(MotionEvent.obtain(0L, 0L, action, x, y, 0))
        // A down at (10,10) and an up at (11,10) make one short tap; the next down, two moves and
        // up make a drag that ends at (20,-4).
        touch(MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(MotionEvent.ACTION_UP, 11f, 10f)
        touch(MotionEvent.ACTION_DOWN, 0f, 0f)
        touch(MotionEvent.ACTION_MOVE, 5f, 0f)
        touch(MotionEvent.ACTION_MOVE, 20f, -4f)
        touch(MotionEvent.ACTION_UP, 20f, -4f)
        // Closing the controller lets the reader coroutine work through the queued events and
        // finish.
        controller.close()
        val handler = ScanTarget()
        val request = ImageLoadRequest()
        LaunchHelper.launch(this, null, ImageLoadCoroutine(controller, handler, request, null), 1)
        advanceUntilIdle()
        // The tap is reported at its up position; the drag leaves the handler at its last point,
        // no longer dragging, after two gestures in all.
        assertEquals(listOf(OffsetValue.pack(11f, 10f)), request.taps)
        assertEquals(OffsetValue.pack(20f, -4f), handler.position)
        assertFalse(handler.dragging)
        assertEquals(2, handler.gestures)
    }

    @Test
    fun collectWhileAttachedKeepsOneSession() = runTest {
        val view = View(context)
        val owner = SessionHolder()
        val sessionScope = ViewSessionScope(view, owner, this)
        val seen = mutableListOf<Any?>()
        // The first collector records what it is given, the view, then suspends forever, so only
        // cancellation ends it.
        val first = launch { sessionScope.collectWhileAttached { seen.add(it); awaitCancellation() } }
        runCurrent()
        val session = owner.active
        assertNotNull(session)
        assertEquals(listOf<Any?>(view), seen)
        // A second collection on the same scope cancels the first and replaces the owner's
        // session.
        val second = launch { sessionScope.collectWhileAttached { seen.add(it) } }
        runCurrent()
        assertTrue(first.isCancelled)
        assertNotSame(session, owner.active)
        assertEquals(2, seen.size)
        // Cancelling the last collector clears both the active session and the pending reference.
        second.cancel()
        runCurrent()
        assertNull(owner.active)
        assertNull(sessionScope.pendingRef.get())
    }

    @Test
    fun classificationKeepsTheResultOrTimesOut() = runBlocking {
        val helper = TextClassificationHelper()
        fun classifier(millis: Long) = object : TextClassifier {
            override fun classifyText(request: TextClassification.Request): TextClassification {
                Thread.sleep(millis)
                return TextClassification.Builder().setText(request.text.toString()).build()
            }
        }
        // With a 2 s limit and a classifier that answers at once, the result is kept.
        awaitCall { TimeoutSuspendLambda(2000L, null, helper, "chess.example.com").invoke(classifier(0L), it) }
        assertEquals("chess.example.com", helper.classification!!.text)
        // With a 50 ms limit and a classifier that sleeps 5 s, no classification is stored.
        awaitCall { TimeoutSuspendLambda(50L, null, helper, "late").invoke(classifier(5000L), it) }
        assertNull(helper.classification)
    }
}
