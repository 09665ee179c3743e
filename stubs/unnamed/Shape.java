package unnamed;

import android.graphics.drawable.GradientDrawable;

/** Stand-in for Compose's shapes: a rectangle with corners rounded by a radius in dp, or a circle. */
public class Shape {
   public final float radius;
   public final boolean circle;

   public Shape(float radius, boolean circle) {
      this.radius = radius;
      this.circle = circle;
   }

   void outline(GradientDrawable drawable, ViewSpec spec) {
      if (circle) {
         drawable.setShape(GradientDrawable.OVAL);
      } else {
         drawable.setCornerRadius(spec.px(radius));
      }
   }
}
