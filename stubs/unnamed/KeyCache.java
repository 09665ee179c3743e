package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.IntFunction;

/** Stand-in for the lazy list's item keys: each index's key made once by keyOf, the least recently used dropped past capacity. */
public final class KeyCache {
   private final IntFunction<Object> keyOf;
   private final LinkedHashMap<Integer, Object> cache;

   public KeyCache(IntFunction<Object> keyOf, int capacity) {
      this.keyOf = keyOf;
      this.cache = new LinkedHashMap<Integer, Object>(16, 0.75F, true) {
         @Override
         protected boolean removeEldestEntry(Map.Entry<Integer, Object> eldest) {
            return size() > capacity;
         }
      };
   }

   public Object getKey(int index) {
      return cache.computeIfAbsent(index, keyOf::apply);
   }

   /** Marks index as the most recently used. */
   public void touch(int index) {
      cache.get(index);
   }
}
