package unnamed;

/** Stand-in for Compose's MutableState under the name the image loader uses. */
public interface ObservableValue extends ValueHolder {
}
