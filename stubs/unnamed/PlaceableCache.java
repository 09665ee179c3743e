package unnamed;

import java.util.HashMap;

/** Stand-in for the lazy list's per-index cache of measurables or placeables. */
public final class PlaceableCache extends HashMap<Integer, Object> {
}
