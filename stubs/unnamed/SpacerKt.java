package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for Compose's Spacer: an empty view of the modifier's size. */
public final class SpacerKt {
   private SpacerKt() {
   }

   public static void spacer(Composer composer, Modifier modifier) {
      composer.emit(new Empty(composer.context), modifier);
   }

   /** An empty node: the size its modifier gives it, 0 in a dimension the modifier leaves open. */
   public static final class Empty extends View {
      public Empty(Context context) {
         super(context);
      }

      @Override
      protected void onMeasure(int widthSpec, int heightSpec) {
         ViewGroup.LayoutParams params = getLayoutParams();
         setMeasuredDimension(size(params == null ? 0 : params.width, widthSpec), size(params == null ? 0 : params.height, heightSpec));
      }

      private static int size(int param, int spec) {
         return param == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : MeasureSpec.getSize(spec);
      }
   }
}
