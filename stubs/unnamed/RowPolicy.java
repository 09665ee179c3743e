package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Stand-in for Compose's row measure policy: a horizontal LinearLayout. */
public final class RowPolicy extends MeasurePolicy {
   public RowPolicy(int gravity) {
      super(gravity);
   }

   public RowPolicy(int gravity, float space) {
      super(gravity, space);
   }

   @Override
   public ViewGroup create(Context context) {
      return spaced(new NodeViews.Linear(context, LinearLayout.HORIZONTAL, gravity));
   }
}
