package unnamed;

import android.content.Context;

/** The application context, set by the app when it starts; null before. */
public final class AppContext {
    /**
     * A single static field, so one context serves the whole process.
     */
    public static Context context;

    private AppContext() {
    }
}
