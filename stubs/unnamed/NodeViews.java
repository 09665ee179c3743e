package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Stand-in for Compose UI's layout nodes as Android views: rows and columns are LinearLayouts,
 * boxes FrameLayouts; a button is a clickable row; an image keeps its drawable id.
 */
public final class NodeViews {
   private NodeViews() {
   }

   public static final class Linear extends LinearLayout {
      public Linear(Context context, int orientation, int gravity) {
         super(context);
         setOrientation(orientation);
         setGravity(gravity);
      }

      /** A row with a weighted child spreads to the width its parent allows, as Compose's Row does. */
      @Override
      protected void onMeasure(int widthSpec, int heightSpec) {
         ViewSpec.fit(this, widthSpec);
         if (getOrientation() == HORIZONTAL && MeasureSpec.getMode(widthSpec) == MeasureSpec.AT_MOST && weighted()) {
            widthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthSpec), MeasureSpec.EXACTLY);
         }
         super.onMeasure(widthSpec, heightSpec);
      }

      private boolean weighted() {
         for (int i = 0; i < getChildCount(); i++) {
            if (((LayoutParams) getChildAt(i).getLayoutParams()).weight > 0) {
               return true;
            }
         }
         return false;
      }
   }

   public static final class Box extends FrameLayout {
      public final int childGravity;

      public Box(Context context, int childGravity) {
         super(context);
         this.childGravity = childGravity;
      }

      @Override
      protected void onMeasure(int widthSpec, int heightSpec) {
         ViewSpec.fit(this, widthSpec);
         super.onMeasure(widthSpec, heightSpec);
      }
   }

   /** A button: its content is laid out in a row; disabled, it is dimmed and takes no click. */
   public static final class Button extends LinearLayout {
      public Button(Context context, boolean enabled, Callback onClick) {
         super(context);
         float density = context.getResources().getDisplayMetrics().density;
         setGravity(Gravity.CENTER);
         setPadding((int) (16 * density), (int) (8 * density), (int) (16 * density), (int) (8 * density));
         GradientDrawable background = new GradientDrawable();
         background.setColor(ColorValue.toArgb(AccentColors.PRIMARY));
         background.setCornerRadius(20 * density);
         setBackground(background);
         setEnabled(enabled);
         setAlpha(enabled ? 1.0F : 0.38F);
         setOnClickListener(v -> onClick.invoke());
      }
   }

   /** An image of a drawable resource, with the tint it was given (UNSPECIFIED for none). */
   public static final class Image extends ImageView {
      public final int resId;
      public long tint = ColorValue.UNSPECIFIED;

      public Image(Context context, int resId) {
         super(context);
         this.resId = resId;
         setImageResource(resId);
      }
   }
}
