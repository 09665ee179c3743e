package unnamed;

/** Makes the study list's saved scroll state the first time the screen is composed. */
public final class StudyScreenSupplier implements Callback {
   public StudyScreenSupplier(int arity) {
   }

   @Override
   public Object invoke() {
      // A fresh scroll state at its starting position.
      return new SaveableState();
   }
}
