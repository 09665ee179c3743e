package unnamed;

import kotlin.text.StringsKt;

/** Stand-in for Kotlin's string helpers trim, substringBefore and indexOf. */
public final class OpeningTextKt {
   private OpeningTextKt() {
   }

   public static CharSequence trim(String text) {
      return StringsKt.trim((CharSequence) text);
   }

   public static String substringBefore(String text, char delimiter) {
      return StringsKt.substringBefore(text, delimiter, text);
   }

   /** Bit 2 of defaults starts at index 0; bit 4 (ignoreCase) keeps the default, false. */
   public static int indexOf(String text, char c, int startIndex, int defaults) {
      return StringsKt.indexOf(text, c, (defaults & 2) != 0 ? 0 : startIndex, false);
   }
}
