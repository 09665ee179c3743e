package unnamed;

/** Stand-in for a lazy list's state: the placement state shared by the items it measures. */
public final class ScanSession {
   public final LazyMeasureState measureState = new LazyMeasureState(0);
}
