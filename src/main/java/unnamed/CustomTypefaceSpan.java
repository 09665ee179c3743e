package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/** A span drawing its text in a typeface (variant 1, the only one created). */
public final class CustomTypefaceSpan extends MetricAffectingSpan {
   public final Typeface typeface;

   public CustomTypefaceSpan(int variant, Typeface typeface) {
      this.typeface = typeface;
   }

   @Override
   public void updateDrawState(TextPaint paint) {
      paint.setTypeface(typeface);
   }

   @Override
   public void updateMeasureState(TextPaint paint) {
      // The typeface is set for measuring as well as drawing, so text widths and line breaks
      // follow its metrics.
      paint.setTypeface(typeface);
   }
}
