package unnamed;

/** Stand-in for Kotlin's Continuation as the Java files name it (Kotlin files say Continuation). */
public interface SuspendContinuation extends kotlin.coroutines.Continuation<Object> {
}
