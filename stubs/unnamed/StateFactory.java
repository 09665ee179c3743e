package unnamed;

import kotlinx.coroutines.flow.StateFlowKt;

/** Stand-in for Compose's mutableStateOf: a kotlinx MutableStateFlow holding the value. */
public final class StateFactory {
   private StateFactory() {
   }

   public static Object create(Object value) {
      return StateFlowKt.MutableStateFlow(value);
   }
}
