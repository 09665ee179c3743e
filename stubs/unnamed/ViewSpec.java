/*
 * Applies a whole modifier chain to one Android view once, when the node is made, rather than in
 * Compose's layout and draw passes. A verticalScroll moves the view into a new ScrollView in its
 * parent, and padding becomes margins or view padding.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.function.Consumer;

/**
 * Stand-in for Compose's layout and draw modifiers at work: what a modifier chain asks of one
 * view, applied to the view's layout params, padding, background, alpha and click listener.
 * Padding met before any background or click area becomes a margin, after one it is inside.
 */
public final class ViewSpec {
   public static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
   public static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
   private final float density;
   public int width = WRAP;
   public int height = WRAP;
   public float widthFraction;
   /** The most width in pixels (widthIn max), 0 for no bound. */
   public int maxWidth;
   public float aspect;
   public float weight;
   public float alpha = 1.0F;
   public int gravity = -1;
   public final int[] margin = new int[4];
   public final int[] padding = new int[4];
   public Drawable background;
   public Callback onClick;
   public SaveableState scroll;
   public Shape clip;
   /** Called with the view once the modifier is applied (pointer input follows its touches). */
   public Consumer<View> onView;
   private boolean inside;

   private ViewSpec(float density) {
      this.density = density;
   }

   public int px(float dp) {
      return Math.round(dp * density);
   }

   /**
    * Negative values are added without a check, unlike Compose's Modifier.padding, which throws on
    * negative padding.
    */
   public void pad(float start, float top, float end, float bottom) {
      int[] target = inside ? padding : margin;
      target[0] += px(start);
      target[1] += px(top);
      target[2] += px(end);
      target[3] += px(bottom);
   }

   public void background(long color, Shape shape) {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(ColorValue.toArgb(color));
      (shape.radius == 0 && !shape.circle && clip != null ? clip : shape).outline(drawable, this);
      background = drawable;
      inside = true;
   }

   public void background(Drawable drawable) {
      background = drawable;
      inside = true;
   }

   public void click(Callback callback) {
      onClick = callback;
      inside = true;
   }

   static void apply(View view, Modifier modifier, Context context) {
      ViewSpec spec = new ViewSpec(context.getResources().getDisplayMetrics().density);
      for (Modifier.Element element : modifier.elements()) {
         element.apply(spec);
      }
      ViewGroup parent = (ViewGroup) view.getParent();
      View outer = view;
      if (spec.scroll != null) {
         ScrollView scrollView = new ScrollView(context);
         int index = parent.indexOfChild(view);
         parent.removeView(view);
         scrollView.addView(view, new FrameLayout.LayoutParams(MATCH, WRAP));
         parent.addView(scrollView, index);
         SaveableState state = spec.scroll;
         scrollView.post(() -> scrollView.scrollTo(0, state.scroll));
         scrollView.setOnScrollChangeListener((v, x, y, oldX, oldY) -> state.scroll = y);
         outer = scrollView;
      }
      outer.setLayoutParams(spec.params(parent));
      if (spec.inside || spec.padding[0] + spec.padding[1] + spec.padding[2] + spec.padding[3] > 0) {
         view.setPaddingRelative(view.getPaddingStart() + spec.padding[0], view.getPaddingTop() + spec.padding[1], view.getPaddingEnd() + spec.padding[2], view.getPaddingBottom() + spec.padding[3]);
      }
      if (spec.background != null) {
         outer.setBackground(spec.background);
      }
      outer.setAlpha(spec.alpha);
      if (spec.onClick != null) {
         Callback onClick = spec.onClick;
         outer.setOnClickListener(v -> onClick.invoke());
      }
      outer.setTag(spec);
      if (spec.onView != null) {
         spec.onView.accept(view);
      }
   }

   private ViewGroup.MarginLayoutParams params(ViewGroup parent) {
      ViewGroup.MarginLayoutParams params;
      if (parent instanceof LinearLayout) {
         LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(width, height, weight);
         if (weight > 0) {
            if (((LinearLayout) parent).getOrientation() == LinearLayout.HORIZONTAL) {
               linear.width = 0;
            } else {
               linear.height = 0;
            }
         }
         linear.gravity = gravity;
         params = linear;
      } else if (parent instanceof FrameLayout) {
         int boxGravity = parent instanceof NodeViews.Box ? ((NodeViews.Box) parent).childGravity : -1;
         params = new FrameLayout.LayoutParams(width, height, gravity != -1 ? gravity : boxGravity);
      } else {
         params = new ViewGroup.MarginLayoutParams(width, height);
      }
      params.setMarginsRelative(margin[0], margin[1], margin[2], margin[3]);
      return params;
   }

   /** Gives fractional widths and aspect ratios of children their size in pixels before measuring. */
   static void fit(ViewGroup group, int widthSpec) {
      if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.UNSPECIFIED) {
         return;
      }
      int width = View.MeasureSpec.getSize(widthSpec) - group.getPaddingLeft() - group.getPaddingRight();
      for (int i = 0; i < group.getChildCount(); i++) {
         View child = group.getChildAt(i);
         if (!(child.getTag() instanceof ViewSpec) || !(child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            continue;
         }
         ViewSpec spec = (ViewSpec) child.getTag();
         ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
         int available = width - params.leftMargin - params.rightMargin;
         if (spec.widthFraction > 0) {
            params.width = Math.round(available * spec.widthFraction);
         }
         // A wrap-content width is negative, so this caps only filled or fixed widths; unlike
         // Compose's widthIn, a wrapping view wider than maxWidth stays uncapped.
         if (spec.maxWidth > 0 && (params.width == MATCH || params.width > spec.maxWidth)) {
            params.width = Math.min(available, spec.maxWidth);
         }
         if (spec.aspect > 0) {
            params.height = Math.round((params.width > 0 ? params.width : available) / spec.aspect);
         }
      }
   }
}
