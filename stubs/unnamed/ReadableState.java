package unnamed;

/** Stand-in for Compose's State: a value that a composition reads. */
public interface ReadableState {
   Object getValue();
}
