/*
 * Checks that Shadow and SkillLevel act as values, equal only when every field matches, with
 * matching hashes and fixed toString text. It also checks that SingleOrArrayIterator steps both
 * ways over an array range or a single element, throwing NoSuchElementException past either end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.NoSuchElementException;
import org.junit.Test;

public class ValueTypesTest {
   @Test
   public void shadowComparesAllThreeFieldsAndHashesInStep() {
      long black = SharedUtils.argbColor(0xFF000000L);
      long offset = OffsetValue.pack(2f, -3f);
      Shadow a = new Shadow(4f, black, offset);
      Shadow b = new Shadow(4f, black, offset);
      assertEquals(a, b);
      assertEquals(a.hashCode(), b.hashCode());
      assertNotEquals(a, new Shadow(5f, black, offset));
      assertNotEquals(a, new Shadow(4f, SharedUtils.argbColor(0xFFFFFFFFL), offset));
      assertNotEquals(a, new Shadow(4f, black, OffsetValue.pack(2f, 3f)));
      // Shadow.NONE must equal zero blur, black and a zero packed offset.
      assertEquals(new Shadow(0f, black, 0L), Shadow.NONE);
      // toString lists colour, offset, then blur radius, which is not the constructor's order, and
      // prints the colour as eight hex digits.
      assertEquals("Shadow(color=Color(#FF000000), offset=Offset(2.0, -3.0), blurRadius=4.0)", a.toString());
   }

   @Test
   public void skillLevelNeedsLabelAndRating() {
      SkillLevel level = new SkillLevel(1, 1200);
      assertEquals(new SkillLevel(1, 1200), level);
      assertNotEquals(new SkillLevel(2, 1200), level);
      assertNotEquals(new SkillLevel(1, 1400), level);
      // 1231 is 31 × 1 + 1200, so changing how SkillLevel mixes its two fields into the hash
      // breaks this.
      assertEquals(1231, level.hashCode());
      assertEquals("SkillLevel(labelRes=1, elo=1200)", level.toString());
   }

   @Test
   public void arrayModeWalksBothWaysAndFailsPastEitherEnd() {
      Object[] items = {"a", "b", "c", "d"};
      // The cursor starts at index 2 of 4: next gives c and d, yet previous walks on past the
      // start down to a.
      SingleOrArrayIterator it = new SingleOrArrayIterator(items, 2, 4);
      assertEquals("c", it.next());
      assertEquals("d", it.next());
      assertFalse(it.hasNext());
      assertThrows(NoSuchElementException.class, it::next);
      assertEquals("d", it.previous());
      assertEquals("c", it.previous());
      assertEquals("b", it.previous());
      assertEquals("a", it.previous());
      assertThrows(NoSuchElementException.class, it::previous);
   }

   @Test
   public void singleModeIsAListOfOne() {
      SingleOrArrayIterator it = new SingleOrArrayIterator(0, "only");
      assertTrue(it.hasNext());
      assertSame("only", it.next());
      assertThrows(NoSuchElementException.class, it::next);
      // As in any ListIterator, previous returns the element next just gave, which leaves the
      // cursor back at 0.
      assertSame("only", it.previous());
      assertFalse(it.hasPrevious());
      assertThrows(NoSuchElementException.class, it::previous);
   }
}
