/*
 * Builds an activity on a 360×640 dp xhdpi screen and checks the primary provider's bounds and
 * density, and that the secondary provider reports the same bounds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WindowMetricsProviderTest {
   @Test
   @Config(qualifiers = "w360dp-h640dp-xhdpi")
   public void boundsAndDensityComeFromTheWindow() {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      WindowInfo info = WindowMetricsProvider.primary.createWindowInfo(activity, new MetricsHelper());
      // xhdpi is 2 pixels per dp, so 360×640 dp becomes 720×1280 pixels.
      assertEquals(new Rect(0, 0, 720, 1280), info.bounds);
      assertEquals(2f, info.density, 0f);
      assertEquals(info.bounds, WindowMetricsProvider.secondary.getWindowBounds(activity));
   }
}
