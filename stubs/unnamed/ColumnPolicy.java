package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Stand-in for Compose's column measure policy: a vertical LinearLayout. */
public final class ColumnPolicy extends MeasurePolicy {
   public ColumnPolicy(int gravity) {
      super(gravity);
   }

   public ColumnPolicy(int gravity, float space) {
      super(gravity, space);
   }

   /**
    * Builds a view, where Compose's policy measures and places.
    */
   @Override
   public ViewGroup create(Context context) {
      return spaced(new NodeViews.Linear(context, LinearLayout.VERTICAL, gravity));
   }
}
