package unnamed;

/** Stand-in for a boxed animated float value. */
public final class FloatValue {
   public float value;

   public FloatValue(float value) {
      this.value = value;
   }
}
