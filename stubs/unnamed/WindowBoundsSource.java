package unnamed;

import android.app.Activity;
import android.graphics.Rect;

/** Stand-in for the window library's bounds source interface. */
public interface WindowBoundsSource {
   Rect getWindowBounds(Activity activity);
}
