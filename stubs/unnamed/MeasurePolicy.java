package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Stand-in for Compose's MeasurePolicy: here it makes the Android layout that measures the node. */
public abstract class MeasurePolicy {
   public final int gravity;
   /** The space in dp a spaced arrangement puts between the children; 0 for none. */
   public final float space;

   protected MeasurePolicy(int gravity) {
      this(gravity, 0);
   }

   protected MeasurePolicy(int gravity, float space) {
      this.gravity = gravity;
      this.space = space;
   }

   /** Puts the space between the layout's children as an empty divider. */
   protected ViewGroup spaced(LinearLayout layout) {
      if (space > 0) {
         GradientDrawable gap = new GradientDrawable();
         int px = Math.round(space * layout.getResources().getDisplayMetrics().density);
         gap.setSize(px, px);
         layout.setDividerDrawable(gap);
         layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
      }
      return layout;
   }

   public abstract ViewGroup create(Context context);
}
