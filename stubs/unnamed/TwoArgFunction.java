package unnamed;

/** Stand-in for Kotlin's two-argument function type (a composable's (composer, changed) body). */
public interface TwoArgFunction {
   Object invoke(Object first, Object second);
}
