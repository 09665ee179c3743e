package unnamed;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

/** Stand-in for Compose's collectAsState: a state that takes each value the flow emits. */
public final class StateHelpers {
   private StateHelpers() {
   }

   public static ObservableState collect(Flow flow, Composer composer) {
      composer.startReplaceableGroup(-1439883919);
      boolean flowChanged = composer.changedInstance(flow);
      Object state = composer.rememberedValue();
      if (flowChanged || state == RememberSentinel.EMPTY) {
         state = new EffectRunner.FlowState(flow, flow instanceof StateFlow ? ((StateFlow) flow).getValue() : null);
         composer.updateRememberedValue(state);
      }
      composer.endGroup(false);
      return (ObservableState) state;
   }
}
