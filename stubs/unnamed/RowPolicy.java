package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Stand-in for Compose's row measure policy: a horizontal LinearLayout. */
public final class RowPolicy extends MeasurePolicy {
   public RowPolicy(int gravity) {
      super(gravity);
   }

   @Override
   public ViewGroup create(Context context) {
      return new NodeViews.Linear(context, LinearLayout.HORIZONTAL, gravity);
   }
}
