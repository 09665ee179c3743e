package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the Compose runtime's composer. It runs the composables and builds real Android
 * views; remembered and compared slots are kept per group path (a group's key and its place among
 * its siblings); a write to a state read by a pass rebuilds the whole content (no diffing).
 */
public class Composer {
   private static final int NODE_KEY = 125;
   static Composer current;

   /** Nodes are built afresh on every pass, so a node group always creates its node. */
   public boolean inserting = true;
   public long compositeKeyHash;
   public final Context context;
   private final ViewGroup host;
   private final ComposableBlock content;
   private final HashMap<String, Object> slots = new HashMap<>();
   private final HashSet<String> used = new HashSet<>();
   private final ArrayDeque<Frame> frames = new ArrayDeque<>();
   private final Handler handler = new Handler(Looper.getMainLooper());
   private HashMap<CompositionLocalKey, Object> locals = new HashMap<>();
   private boolean scheduled;
   private boolean disposed;

   private static final class Frame {
      final String path;
      final HashMap<Integer, Integer> children = new HashMap<>();
      int changedSlot;
      int rememberSlot;
      String lastRemembered;
      ViewGroup into;
      View node;

      Frame(String path, ViewGroup into) {
         this.path = path;
         this.into = into;
      }
   }

   public Composer(Context context, ViewGroup host, ComposableBlock content) {
      this.context = context;
      this.host = host;
      this.content = content;
      locals.put(ContextKey.LOCAL_CONTEXT, context);
   }

   /** Runs the content once, building its views into the host and dropping forgotten slots. */
   public void recompose() {
      scheduled = false;
      if (disposed) {
         return;
      }
      Composer outer = current;
      current = this;
      try {
         host.removeAllViews();
         used.clear();
         frames.clear();
         frames.push(new Frame("", host));
         content.invoke(this, 0);
      } finally {
         frames.clear();
         current = outer;
      }
      Iterator<Map.Entry<String, Object>> it = slots.entrySet().iterator();
      while (it.hasNext()) {
         Map.Entry<String, Object> slot = it.next();
         if (!used.contains(slot.getKey())) {
            it.remove();
            forget(slot.getValue());
         }
      }
   }

   /** Asks for a new pass on the main thread; several requests before it runs make one pass. */
   public void invalidate() {
      synchronized (this) {
         if (scheduled || disposed) {
            return;
         }
         scheduled = true;
      }
      // The pass runs on the next main-loop message, not on the next frame as Compose's recomposer
      // waits for.
      handler.post(this::recompose);
   }

   /** Leaves the composition: every remembered effect is forgotten and no pass runs again. */
   public void dispose() {
      disposed = true;
      // Values are forgotten in HashMap order; Compose forgets them in the reverse of the order
      // they were remembered.
      for (Object value : slots.values()) {
         forget(value);
      }
      slots.clear();
   }

   private static void forget(Object value) {
      if (value instanceof RememberObserver) {
         ((RememberObserver) value).onForgotten();
      }
   }

   private void startGroup(int key) {
      Frame parent = frames.peek();
      int n = parent.children.merge(key, 1, Integer::sum);
      Frame frame = new Frame(parent.path + "/" + key + "." + n, parent.into);
      compositeKeyHash = frame.path.hashCode();
      frames.push(frame);
   }

   public void startRestartGroup(int key) {
      startGroup(key);
   }

   public void startReplaceableGroup(int key) {
      startGroup(key);
   }

   /** Opens a node group; createNode or useNode and the node setters follow. */
   public void startDefaults() {
      startGroup(NODE_KEY);
   }

   public void createNode() {
   }

   public void useNode() {
   }

   /** Closes the innermost group; true closes a node group, whose children are then complete. */
   public void endGroup(boolean node) {
      frames.pop();
      compositeKeyHash = frames.peek().path.hashCode();
   }

   public RestartScope endRestartGroup() {
      String key = frames.peek().path + "#scope";
      used.add(key);
      RestartScope scope = (RestartScope) slots.computeIfAbsent(key, k -> new RestartScope());
      endGroup(false);
      return scope;
   }

   /** Every pass rebuilds all views, so a body always runs, whatever its dirty bits say. */
   public boolean shouldExecute(int forced, boolean changed) {
      return true;
   }

   /** Never reached while shouldExecute runs every body; there is nothing to skip. */
   public void skipToGroupEnd() {
   }

   private boolean compare(Object value, boolean identity) {
      Frame frame = frames.peek();
      String key = frame.path + "#c" + frame.changedSlot++;
      used.add(key);
      boolean had = slots.containsKey(key);
      Object old = slots.put(key, value);
      return !had || (identity ? old != value : !Objects.equals(old, value));
   }

   public boolean changed(Object value) {
      return compare(value, false);
   }

   public boolean changedInstance(Object value) {
      return compare(value, true);
   }

   public boolean changedInt(int value) {
      return compare(value, false);
   }

   public boolean changedFloat(float value) {
      return compare(value, false);
   }

   public Object rememberedValue() {
      Frame frame = frames.peek();
      String key = frame.path + "#r" + frame.rememberSlot++;
      frame.lastRemembered = key;
      used.add(key);
      return slots.containsKey(key) ? slots.get(key) : RememberSentinel.EMPTY;
   }

   public void updateRememberedValue(Object value) {
      Object old = slots.put(frames.peek().lastRemembered, value);
      // onRemembered is never called here; Compose calls it once a remembered observer enters the
      // composition.
      if (old != value) {
         forget(old);
      }
   }

   public Object consume(CompositionLocalKey key) {
      return locals.containsKey(key) ? locals.get(key) : key.defaultValue;
   }

   public LocalMap localMap() {
      return new LocalMap(locals);
   }

   /** Runs body with key bound to value, as a composition-local provider does. */
   public void provide(CompositionLocalKey key, Object value, Runnable body) {
      HashMap<CompositionLocalKey, Object> saved = locals;
      locals = new HashMap<>(saved);
      locals.put(key, value);
      try {
         body.run();
      } finally {
         locals = saved;
      }
   }

   void setNode(int kind, Object value) {
      Frame frame = frames.peek();
      if (kind == NodeSetter.MEASURE_POLICY) {
         ViewGroup view = ((MeasurePolicy) value).create(context);
         frame.into.addView(view);
         frame.node = view;
         frame.into = view;
      } else if (kind == NodeSetter.MODIFIER) {
         ViewSpec.apply(frame.node, (Modifier) value, context);
      }
   }

   /** Adds a leaf view to the open node and applies its modifier. */
   public <V extends View> V emit(V view, Modifier modifier) {
      frames.peek().into.addView(view);
      ViewSpec.apply(view, modifier, context);
      return view;
   }

   /** Opens a node group around a given container view; close it with endGroup(true). */
   public void startNode(ViewGroup view, Modifier modifier) {
      startDefaults();
      emit(view, modifier);
      frames.peek().node = view;
      frames.peek().into = view;
   }
}
