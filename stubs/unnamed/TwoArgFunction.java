package unnamed;

/** Stand-in for Kotlin's Function2 under the name the Java files use; it is Function2. */
public interface TwoArgFunction extends Function2 {
}
