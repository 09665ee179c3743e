package unnamed;

import java.util.List;

/** Stand-in for Compose's Modifier: an ordered chain of elements, each setting part of a view's layout or look. */
public interface Modifier {
   List<Element> elements();

   default Modifier then(Modifier other) {
      return ModifierList.join(this, other);
   }

   interface Element {
      void apply(ViewSpec spec);
   }
}
