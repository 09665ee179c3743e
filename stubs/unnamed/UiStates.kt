// Stand-ins for the screens' names of Compose's states, lazy list, colour animation, pointer input and clickable with press interactions.
package unnamed

import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object States {
    @JvmStatic
    fun mutableState(value: Any?) = ObservableState(value)

    @JvmStatic
    fun collectAsState(flow: Flow<*>, composer: Composer): ObservableState = StateHelpers.collect(flow, composer)

    /** derivedStateOf: a state whose value is [calculation]'s result when read. */
    @JvmStatic
    fun updatedState(calculation: ComposableFunction) = ReadableState { calculation.invoke() }
}

/** LazyListState: the list's scroll offset. */
class ListSource {
    @JvmField
    val scroll = SaveableState()
}

/** The lazy list's scope: the items the list's content adds, shown in order in a scrolling column. */
class ListState {
    @JvmField
    val items = mutableListOf<ThreeArgLambda>()

    fun item(content: ThreeArgLambda) {
        items += content
    }

    fun show(source: ListSource, composer: Composer, changed: Int) {
        composer.startNode(NodeViews.Linear(composer.context, android.widget.LinearLayout.VERTICAL, android.view.Gravity.START), ScrollHelpers.verticalScroll(SizeHelper.fillMaxWidth(ModifierCompanion.INSTANCE, 1f), source.scroll))
        // Every item is composed at once, unlike LazyColumn, which composes only the items in
        // view.
        for (item in items) item.invoke(ComposeUi.BOX_SCOPE, composer, 0)
        composer.endGroup(true)
    }
}

/** A colour boxed as Compose boxes its Color value. */
class ColorHolder(value: Long) : ColorValue(value)

/** An animation's value as a state a composition reads. */
class AnimatedValue(initial: ColorHolder) : ObservableState(initial)

/** A tween's duration and its easing (ease-out). */
class EasingSpec(@JvmField val durationMillis: Long)

object TweenDefaults {
    @JvmField
    val DEFAULT_EASING = EasingSpec(300L)

    /** No visibility threshold: a colour animation runs to its end. */
    @JvmField
    val DEFAULT_COLOR = ColorValue.UNSPECIFIED
}

/** Animatable for colours: [animatedValue] moves to each target by a tween of each ARGB channel. */
class ColorAnimator(initial: ColorHolder, private val easing: EasingSpec, threshold: ColorHolder, defaults: Int) {
    @JvmField
    val animatedValue = AnimatedValue(initial)

    suspend fun animateTo(target: ColorHolder) {
        val from = ColorValue.toArgb((animatedValue.value as ColorHolder).value)
        val to = ColorValue.toArgb(target.value)
        AnimationRunner.tween(0f, 1f, AnimationSpec(easing.durationMillis)) { part, _ ->
            var argb = 0L
            // Each ARGB channel moves in a straight line, unlike Compose's Animatable for Color,
            // which interpolates in the Oklab colour space.
            for (shift in 24 downTo 0 step 8) {
                val a = from ushr shift and 0xFF
                val b = to ushr shift and 0xFF
                argb = argb shl 8 or (a + (b - a) * part).toLong().coerceIn(0L, 255L)
            }
            animatedValue.value = ColorHolder(SharedUtils.argbColor(argb))
        }
        animatedValue.value = target
    }
}

/**
 * Modifier.pointerInput: while the node's view is attached, [handler] reads the touches sent to a
 * PresenceController (which knows the view's size); a new view starts it afresh.
 */
object PointerInputs {
    @JvmStatic
    fun pointerInput(modifier: Modifier, key: Any?, handler: PointerInputEventHandler) = ModifierList.on(modifier) { spec ->
        spec.onView = java.util.function.Consumer { view -> follow(view, handler) }
    } as ModifierChain

    private fun follow(view: View, handler: PointerInputEventHandler) {
        val controller = PresenceController()
        var job: Job? = null
        view.setOnTouchListener { v, event ->
            controller.width = v.width
            controller.height = v.height
            controller.send(event)
            true
        }
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                job = CoroutineScope(Dispatchers.Main).launch { handler.invoke(controller) }
            }

            override fun onViewDetachedFromWindow(v: View) {
                controller.close()
                job?.cancel()
            }
        })
        if (view.isAttachedToWindow) job = CoroutineScope(Dispatchers.Main).launch { handler.invoke(controller) }
    }
}

/** A clickable's onClick as a state flow: the action a tap runs now. */
class BoardState(action: Callback) : MutableStateFlow<Any?> by MutableStateFlow(action)

/** A clickable's MutableInteractionSource: its press, release and cancel events. */
class EventSource : InteractionSink()

/** The clickable's DisposableEffect on its source: when it leaves, a press still pending is cancelled. */
class CollectEffect(private val pending: ObservableState, private val source: EventSource) : ClickCallback {
    override fun invoke(scope: Any?): Any = object : RememberObserver {
        override fun onForgotten() {
            (pending.value as? PressEvent)?.let {
                source.interactions.tryEmit(CancelEvent(it))
                pending.value = null
            }
        }
    }
}

/** The clickable's pointer handler: a gesture's down is a press; its up releases the press and runs the action, a cancel cancels it. */
class PointerHandler(private val scope: ShareInfo, private val pending: ObservableState, private val source: EventSource, private val action: ReadableState) : PointerInputEventHandler {
    override suspend fun invoke(scope: PresenceController) = scope.forEachEvent {
        val down = next() ?: return@forEachEvent
        val press = PressEvent(OffsetValue.pack(down.x, down.y))
        pending.value = press
        this@PointerHandler.scope.launch { source.interactions.emit(press) }
        val end = awaitEnd()
        pending.value = null
        if (end?.actionMasked == MotionEvent.ACTION_UP) {
            source.interactions.emit(ReleaseEvent(press))
            (action.value as Callback).invoke()
        } else {
            source.interactions.emit(CancelEvent(press))
        }
    }
}
