package unnamed;

/** Stand-in for Kotlin's Unit. */
public final class UnitValue implements VoidResult {
   public static final UnitValue INSTANCE = new UnitValue();

   private UnitValue() {
   }

   @Override
   public String toString() {
      return "kotlin.Unit";
   }
}
