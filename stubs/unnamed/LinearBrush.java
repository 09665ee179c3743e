package unnamed;

import java.util.List;

/** Stand-in for Compose's vertical gradient brush: its colours from top to bottom. */
public final class LinearBrush {
   public final List<ColorValue> colors;

   public LinearBrush(List<ColorValue> colors) {
      this.colors = colors;
   }
}
