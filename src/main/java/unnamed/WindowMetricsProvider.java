/*
 * Reads the current window bounds from the system WindowManager, either alone or together with the
 * display density in a WindowInfo. No state is kept, so the two shared instances behave alike.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.WindowManager;

import java.util.Objects;

public final class WindowMetricsProvider implements WindowInfoFactory, WindowBoundsSource {
   public static final WindowMetricsProvider primary = new WindowMetricsProvider();
   public static final WindowMetricsProvider secondary = new WindowMetricsProvider();

   @Override
   public WindowInfo createWindowInfo(Context context, MetricsHelper helper) {
      WindowManager windowManager = context.getSystemService(WindowManager.class);
      float density = context.getResources().getDisplayMetrics().density;
      // requireNonNull throws NullPointerException at once if the bounds come back null.
      return new WindowInfo(Objects.requireNonNull(windowManager.getCurrentWindowMetrics().getBounds()), density);
   }

   @Override
   public Rect getWindowBounds(Activity activity) {
      return activity.getSystemService(WindowManager.class).getCurrentWindowMetrics().getBounds();
   }
}
