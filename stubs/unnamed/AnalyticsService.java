// Stands in for the analytics service the app reports to: it records the screen names it is given.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticsService {
    public final List<String> screens = new ArrayList<>();

    public void logScreen(String screen) {
        screens.add(screen);
    }
}
