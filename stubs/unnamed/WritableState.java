package unnamed;

/** Stand-in for Compose's MutableState: a state that can be written. */
public interface WritableState extends ReadableState {
   void setValue(Object value);
}
