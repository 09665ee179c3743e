package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

/** Stand-in for Compose's setContent: shows a composable as an activity's content. */
public final class ComposeHost {
   private ComposeHost() {
   }

   /** Composes content into a new host view, makes it the activity's content and returns the composition. */
   public static Composer setContent(Activity activity, ComposableBlock content) {
      FrameLayout host = new FrameLayout(activity);
      Composer composer = new UiComposer(activity, host, content);
      activity.setContentView(host);
      composer.recompose();
      return composer;
   }
}
