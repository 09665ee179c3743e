package unnamed;

/** Stand-in for Compose's remembered CoroutineScope under the pointer-input case's name; LaunchScope is the one implementation. */
public interface ShareInfo extends kotlinx.coroutines.CoroutineScope {
}
