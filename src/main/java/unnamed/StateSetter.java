/*
 * Writes each emitted value into a ValueHolder and returns Unit at once; both kind branches do the
 * same, so kind does not change what happens.
 */
package unnamed;

import kotlin.Unit;

public final class StateSetter implements ScanEvent {
   public final int kind;
   public final ValueHolder state;

   public StateSetter(ValueHolder state, int kind) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public final Object emit(Object value, SuspendContinuation continuation) {
      int kind = this.kind;
      ValueHolder state = this.state;
      switch (kind) {
         case 0:
            state.setValue(value);
            return Unit.INSTANCE;
         default:
            state.setValue(value);
            return Unit.INSTANCE;
      }
   }
}
