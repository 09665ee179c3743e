package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;

/** Stand-in for Compose's MutableState: a write of a new value recomposes every composition that read it. */
public class ObservableState implements WritableState {
   private Object value;
   /**
    * Readers are never dropped, unlike Compose, which forgets reads that a recomposition no longer
    * makes.
    */
   private final LinkedHashSet<Composer> readers = new LinkedHashSet<>();

   public ObservableState(Object value) {
      this.value = value;
   }

   public synchronized Object getValue() {
      if (Composer.current != null) {
         readers.add(Composer.current);
      }
      return value;
   }

   public void setValue(Object newValue) {
      ArrayList<Composer> toUpdate;
      synchronized (this) {
         if (Objects.equals(value, newValue)) {
            return;
         }
         value = newValue;
         toUpdate = new ArrayList<>(readers);
      }
      for (Composer composer : toUpdate) {
         composer.invalidate();
      }
   }
}
