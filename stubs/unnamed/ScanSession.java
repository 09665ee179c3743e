package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** Stand-in for a lazy list's state: the placement state shared by the items it measures. */
public final class ScanSession extends MutationGuard {
   public final LazyMeasureState measureState = new LazyMeasureState(0);
   /** The density the list was last measured at. */
   public final MutableStateFlow<DisplayDensity> state = StateFlowKt.MutableStateFlow(DensityKt.DisplayDensity(1f, 1f));
   /** The item at the top of the list. */
   public int firstVisibleIndex;

   public void jumpTo(int index) {
      firstVisibleIndex = index;
   }

   public void scrollTo(int index) {
      jumpTo(index);
   }
}
