package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/** Stand-in for Compose's MeasurePolicy: here it makes the Android layout that measures the node. */
public abstract class MeasurePolicy {
   public final int gravity;

   protected MeasurePolicy(int gravity) {
      this.gravity = gravity;
   }

   public abstract ViewGroup create(Context context);
}
