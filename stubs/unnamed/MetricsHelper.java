package unnamed;

/** Stand-in for the window library's compatibility helper handed to the metrics factory. */
public final class MetricsHelper {
}
