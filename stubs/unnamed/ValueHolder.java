package unnamed;

/** Stand-in for Compose's MutableState under the name StateSetter uses. */
public interface ValueHolder extends WritableState {
}
