package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/** Stand-in for Compose's box measure policy: a FrameLayout stacking its children. */
public class BoxPolicy extends MeasurePolicy {
   public BoxPolicy(int gravity) {
      super(gravity);
   }

   @Override
   public ViewGroup create(Context context) {
      return new NodeViews.Box(context, gravity);
   }
}
