/*
 * Robolectric tests of the openings list and of single study composables, read through StartTest's
 * text rendering. MainActivity is opened on Openings, and its studyActions is driven directly to
 * change what the header, action card and tiles show. Other tests host one composable block in a
 * bare activity to check due-time text, progress-bar fill and star rows. TIMER and STAR are icons
 * as lines() prints them, with the two-space separator that follows each one inside a row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudyScreenTest {
   private static final String TIMER = "<ic_timer #8C1C1B1F>  ";
   private static final String STAR = "<ic_star #FFFFC857>  ";

   private static MainActivity openList() {
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      StartTest.tap(activity, "Openings");
      return activity;
   }

   private static List<String> screen(Activity activity) {
      return StartTest.lines(StartTest.root(activity));
   }

   /**
    * The clickable view found by name renders as one " | "-joined line, so its first line is the
    * whole tile.
    */
   private static String tile(Activity activity, String name) {
      return StartTest.lines(StartTest.find(StartTest.root(activity), name)).get(0);
   }

   private static StudyItem item(MainActivity activity, String name) {
      // Searches the current stateFlow items by card name and fails with the name when none
      // matches.
      for (StudyItem item : activity.studyActions.stateFlow.getValue().items) {
         if (item.card.name.equals(name)) {
            return item;
         }
      }
      throw new AssertionError(name);
   }

   /** Lays a progress track out 400 px wide and gives its fill's width, 0 when it has none. */
   private static int fill(View track) {
      // Measures the track at exactly 400 by 8 px and lays it out, so the fill's width is computed
      // even when detached from any screen.
      track.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8, View.MeasureSpec.EXACTLY));
      track.layout(0, 0, 400, 8);
      return ((ViewGroup) track).getChildCount() == 0 ? 0 : ((ViewGroup) track).getChildAt(0).getWidth();
   }

   private static List<String> compose(ComposableBlock content) {
      // A bare activity with only the given block as its content, so the lines come from that
      // block alone.
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      ComposeHost.setContent(activity, content);
      return screen(activity);
   }

   @Test
   public void freshListOffersTheFirstOpeningAndOpensOnlyUnlockedTiles() {
      MainActivity activity = openList();
      List<String> screen = screen(activity);
      assertEquals("[Back]  Openings  0/24  <ic_star_badge #FFFFC857>  0", screen.get(0));
      assertEquals("<ic_book #FFFFC857>  Start with Italian Game: Giuoco Piano  [Start]", screen.get(1));
      // One header line, one action card line and 24 tiles.
      assertEquals(26, screen.size());
      assertEquals("<art_italian> | Italian Game | Giuoco Piano | " + TIMER + "16 moves", screen.get(2));
      assertEquals("<art_london> | London System | " + TIMER + "15 moves", tile(activity, "London System"));
      assertEquals("<art_grunfeld> | Grünfeld Defense | Exchange Variation | " + TIMER + "18 moves | Locked", screen.get(23));
      assertEquals(21, StartTest.count(StartTest.root(activity), "Locked"));

      // A locked tile can still be found and clicked, but the click must queue nothing.
      StartTest.tap(activity, "King's Gambit Accepted: Kieseritzky Gambit");
      assertEquals(List.of(), activity.studyActions.queue);
      StartTest.tap(activity, "Start");
      assertEquals(List.of(item(activity, "Italian Game: Giuoco Piano").card), List.of(activity.studyActions.queue.get(0).card));
      StartTest.tap(activity, "Back");
      // Once an opening is started, the card becomes "Continue studying" for it.
      assertEquals(List.of("<ic_book #FFFFC857>", "Continue studying", "Italian Game: Giuoco Piano", "[Continue]"), screen(activity).subList(1, 5));
   }

   @Test
   public void cardAndStatusLinesFollowEachItemsState() {
      MainActivity activity = openList();
      StudyActions actions = activity.studyActions;
      // Completing with the clock two days back gives a due time that has passed by the restored
      // clock, so the item is due now.
      actions.clock = () -> System.currentTimeMillis() - 2 * StudyActions.DAY;
      actions.complete(item(activity, "Italian Game: Giuoco Piano"), 0);
      actions.clock = System::currentTimeMillis;
      actions.start(item(activity, "London System"));
      actions.progress(item(activity, "London System"), 4);
      List<String> screen = screen(activity);
      assertEquals(List.of("<ic_review #FFFFC857>", "Time to review", "1 of 24 openings are due", "[Review]"), screen.subList(1, 5));
      assertTrue(tile(activity, "Italian Game"), tile(activity, "Italian Game").startsWith("<art_italian> | <ic_star_badge #FFFFC857> | Italian Game | Giuoco Piano | " + TIMER + "16 moves | Due "));
      ViewGroup london = (ViewGroup) StartTest.find(StartTest.root(activity), "London System");
      // The tile's last child holds the track as its first child. With 4 of London's 15 moves
      // done, round(400 * 4 / 15) = round(106.67) = 107 px.
      assertEquals(Math.round(400 * 4 / 15F), fill(((ViewGroup) london.getChildAt(london.getChildCount() - 1)).getChildAt(0)));
      StartTest.tap(activity, "Review");
      assertEquals("Italian Game: Giuoco Piano", actions.queue.get(0).card.name);
      StartTest.tap(activity, "Back");

      actions.complete(item(activity, "Italian Game: Giuoco Piano"), 0);
      // After the review, the card returns to continuing the started London System.
      assertEquals(List.of("<ic_book #FFFFC857>", "Continue studying", "London System", "[Continue]"), screen(activity).subList(1, 5));
      assertTrue(tile(activity, "Italian Game").endsWith("16 moves | " + STAR + STAR + STAR + "in 2 d"));

      actions.complete(item(activity, "London System"), 1);
      screen = screen(activity);
      assertEquals("[Back]  Openings  2/24  <ic_star_badge #FFFFC857>  1", screen.get(0));
      assertEquals("<ic_review #8C1C1B1F>  Next review in 24 h", screen.get(1));
      // London's tile must end with two full stars, one star in the faint tint, and the next due
      // time.
      assertTrue(tile(activity, "London System").endsWith("15 moves | " + STAR + STAR + "<ic_star #331C1B1F>  in 24 h"));
      // The two completed openings leave 19 locked, down from 21.
      assertEquals(19, StartTest.count(StartTest.root(activity), "Locked"));
   }

   @Test
   public void formatDueTimeRoundsUpAtEachUnitsEdge() {
      List<String> texts = new ArrayList<>();
      // Offsets sit on each side of a minute, an hour and a day. 55 s gives 1 min and 65 s gives 2
      // min. 3,595 s gives 60 min and 3,605 s gives 2 h. 86,395 s gives 24 h and 86,405 s gives 2
      // d. A past time gives "now".
      long[] ahead = {-1000, 55_000, 65_000, 3_595_000, 3_605_000, 86_395_000, 86_405_000};
      compose((composer, changed) -> {
         // The block may run more than once, so clearing keeps only the last run's texts.
         texts.clear();
         long now = System.currentTimeMillis();
         for (long millis : ahead) {
            texts.add(StudyScreensKt.formatDueTime(now + millis, composer));
         }
      });
      assertEquals(List.of("now", "in 1 min", "in 2 min", "in 60 min", "in 2 h", "in 24 h", "in 2 d"), texts);
   }

   @Test
   public void progressBarClampsStarRowCountsAndAnEmptySessionHasNoCard() {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      ComposeHost.setContent(activity, (composer, changed) -> {
         for (float fraction : new float[] {-0.3F, 0.25F, 1.7F}) {
            StudyScreensKt.ProgressBar(fraction, 0, composer, 0, 2);
         }
      });
      ViewGroup host = (ViewGroup) ((ViewGroup) StartTest.root(activity)).getChildAt(0);
      // Fractions are clamped to 0..1 of the 400 px track: -0.3 gives 0, 0.25 gives 100, and 1.7
      // gives 400.
      assertEquals(List.of(0, 100, 400), List.of(fill(host.getChildAt(0)), fill(host.getChildAt(1)), fill(host.getChildAt(2))));
      assertEquals(8, host.getChildAt(0).getLayoutParams().height);

      // A row of two shows two full stars and one in the faint tint. A row of five shows three
      // full stars, so the row stays three wide.
      assertEquals(List.of(STAR + STAR + "<ic_star #331C1B1F>", STAR + STAR + "<ic_star #FFFFC857>"), compose((composer, changed) -> {
         StudyScreensKt.StarRow(2, 12.0F, composer, 0);
         StudyScreensKt.StarRow(5, 12.0F, composer, 0);
      }));
      // A session with no items makes the action card draw nothing at all.
      assertEquals(List.of(), compose((composer, changed) -> StudyScreensKt.StudyActionCard(new StudySession(List.of()), null, null, composer, 0)));
   }
}
