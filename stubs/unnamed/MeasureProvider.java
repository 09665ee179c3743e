package unnamed;

import java.util.List;

/** Stand-in for the lazy layout's measure scope: item content by index, composed and measured by the host. */
public final class MeasureProvider {
   public final KeyCache keys;
   public final PlaceableCache placeables = new PlaceableCache();
   public final ItemProvider itemProvider;
   public final Measurer measurer;

   public MeasureProvider(KeyCache keys, ItemProvider itemProvider, Measurer measurer) {
      this.keys = keys;
      this.itemProvider = itemProvider;
      this.measurer = measurer;
   }

   /** The list's content: the composable of item index under its key and content type. */
   public interface ItemProvider {
      TwoArgFunction create(int index, Object key, Object contentType);
   }

   /** The host: composes content under key and returns its measurables. */
   public interface Measurer {
      List measure(TwoArgFunction content, Object key);

      LayoutDirectionKind getLayoutDirection();
   }
}
