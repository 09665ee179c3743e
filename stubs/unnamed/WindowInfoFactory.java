package unnamed;

import android.content.Context;

/** Stand-in for the window library's metrics factory interface. */
public interface WindowInfoFactory {
   WindowInfo createWindowInfo(Context context, MetricsHelper helper);
}
