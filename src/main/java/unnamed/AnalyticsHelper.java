package unnamed;

/** Reports the screens the user opens to the analytics service. */
public final class AnalyticsHelper {
    public final AnalyticsService service;

    public AnalyticsHelper(AnalyticsService service) {
        this.service = service;
    }

    /**
     * Forwards the screen name unchanged; a null helper throws NullPointerException.
     */
    public static void logScreen(AnalyticsHelper helper, String screen) {
        helper.service.logScreen(screen);
    }
}
