package unnamed;

/** Stand-in for Kotlin's Function0: a click handler or an initializer. */
public interface Callback extends ComposableFunction {
   Object invoke();
}
