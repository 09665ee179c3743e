/*
 * A tap-and-print harness and tests for MainActivity, driven by finding views through their
 * visible text. find walks the view tree depth-first for the outermost clickable, enabled view
 * whose texts match a label. tap clicks that view and idles the main looper. lines flattens what
 * is on screen into text lines, which the assertions compare as plain strings. settle answers NSD
 * discovery for a PeerDevice and lets real time and main-looper time run together. Every helper
 * that reads the tree goes through root, which first idles the main looper so pending UI work is
 * applied.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNsdManager;

/**
 * The start: launches MainActivity, taps the labels of -Dtaps (comma-separated) in order and prints
 * the screen. A label taps the first enabled clickable view holding that text, or holding two
 * texts in a row that read "first: second" (a tile's opening and variation); a square's name (e2)
 * taps that square of the board. After each label the app's clock runs on for a second.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
   @Test
   public void start() throws Exception {
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      try (PeerDevice peer = new PeerDevice()) {
         // Holds the discovery listeners already answered, so repeated settle calls answer each
         // search only once.
         Set<Object> served = new HashSet<>();
         // With no taps property the split gives one empty label, which is skipped, so the screen
         // is printed untouched.
         for (String label : System.getProperty("taps", "").split(",")) {
            // Square names are checked first, so a label such as a file and rank always taps the
            // board and never searches for text.
            if (label.trim().matches("[a-h][1-8]")) {
               BoardViewTest.tap(square(activity, label.trim()));
               settle(activity, peer, served);
            } else if (!label.isBlank()) {
               tap(activity, label.trim());
               settle(activity, peer, served);
            }
         }
         System.out.println(screen(activity));
      }
   }

   /**
    * The named square of the board on the screen. The board is flipped when its top-left square
    * is rank 1 by its coordinates or, with coordinates off, when the white king stands in its top half.
    */
   static View square(Activity activity, String name) {
      ViewGroup grid = (ViewGroup) find(root(activity), BoardView.Grid.class);
      // Scans the grid's children in order for the white king, either as the piece image line or
      // as the king glyph. If neither is found, the index stops at 63, which counts as the bottom
      // half.
      int king = 0;
      while (king < 63 && !lines(grid.getChildAt(king)).contains("<piece_white_king>") && !texts(grid.getChildAt(king)).contains("\u2654")) {
         king++;
      }
      List<String> corner = texts(grid.getChildAt(0));
      // The && binds first, so a "1" in the corner always means flipped. Without it, the board
      // counts as flipped only when no "8" is there and the king's index is below 32. For example,
      // corner texts holding "8" mean not flipped, wherever the king is.
      return square(grid, name, corner.contains("1") || !corner.contains("8") && king < 32);
   }

   /** The named square's view in the board's grid, a1 at the bottom left, or at the top right when flipped. */
   static View square(ViewGroup grid, String name, boolean flipped) {
      int square = ChessBoard.square(name);
      // The grid is row-major from the top left, and square / 8 is taken as the row from a1's
      // side. For index 12, the row is 1 and the column is 4. Unflipped, that gives child (7 - 1)
      // * 8 + 4 = 52. Flipped, it gives 1 * 8 + 7 - 4 = 11.
      return grid.getChildAt(flipped ? square / 8 * 8 + 7 - square % 8 : (7 - square / 8) * 8 + square % 8);
   }

   /**
    * A pre-order depth-first search. A view that already matches is not searched further, so the
    * first match in document order is returned, or null when none matches.
    */
   static View find(View view, Class<?> type) {
      for (int i = 0; !type.isInstance(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
         View found = find(((ViewGroup) view).getChildAt(i), type);
         if (found != null) {
            return found;
         }
      }
      return type.isInstance(view) ? view : null;
   }

   @Test
   @Config(qualifiers = "w400dp-h800dp-xhdpi")
   public void openingsAtPhoneSizeGiveTheFirstTileRoomUnderTheTopBar() {
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      tap(activity, "Openings");
      Rect shown = new Rect();
      // getGlobalVisibleRect is true when any part of the view is visible. The visible height must
      // also pass 100 px, so a tile partly hidden under the top bar fails.
      assertTrue(find(root(activity), "Italian Game: Giuoco Piano").getGlobalVisibleRect(shown) && shown.height() > 100);
   }

   @Test
   public void connectListsThePeerAndATapSignsIn() throws Exception {
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      try (PeerDevice peer = new PeerDevice()) {
         Set<Object> served = new HashSet<>();
         tap(activity, "Connect");
         settle(activity, peer, served);
         tap(activity, "Chess peer");
         settle(activity, peer, served);
         // The whole screen must be just the phase and one peer line, with the name and the peer's
         // loopback address and port joined by " | ".
         assertEquals("Phase: playing\nChess peer | 127.0.0.1:" + peer.getPort(), screen(activity));
      }
   }

   /**
    * Plays the system's side of NSD (each new search for peers finds the peer stand-in's service,
    * resolved) and lets the links and the main thread run for a second.
    */
   static void settle(Activity activity, PeerDevice peer, Set<Object> served) throws InterruptedException {
      // Shadow.extract reaches Robolectric's NsdManager shadow, which lists the registered
      // discovery listeners and resolve callbacks.
      ShadowNsdManager nsd = Shadow.extract(activity.getSystemService(NsdManager.class));
      NsdServiceInfo info = peer.serviceInfo("Chess peer");
      // Before any search starts there may be no listener list, so null is treated as an empty
      // list.
      for (NsdManager.DiscoveryListener search : Objects.requireNonNullElse(nsd.getDiscoveryListeners(LanClient.SERVICE_TYPE), List.<NsdManager.DiscoveryListener>of())) {
         if (served.add(search)) {
            search.onServiceFound(info);
            // Only resolve callbacks already registered for this service at this moment are
            // answered.
            nsd.getServiceInfoCallbacks(info).forEach(resolve -> resolve.onServiceUpdated(info));
         }
      }
      // Forty rounds of 25 ms of real sleep and 25 ms of looper time make about one second of
      // each. Background threads and main-thread work both get to progress.
      for (int i = 0; i < 40; i++) {
         Thread.sleep(25);
         shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
      }
   }

   @Test
   public void homeListOpensOpeningsAndBackReturnsHome() {
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      assertEquals("Openings\nPuzzles\nPlay\nAppearance\nShare app\nLicences\nPermissions\nConnect", screen(activity));
      tap(activity, "Openings");
      // 24 openings in all, of which 21 show "Locked".
      assertEquals(24, count(root(activity), "Locked") + 3);
      tap(activity, "Back");
      assertEquals("Openings\nPuzzles\nPlay\nAppearance\nShare app\nLicences\nPermissions\nConnect", screen(activity));
      tap(activity, "Openings");
      // The system back must return home just as the on-screen Back button does.
      activity.onBackPressed();
      assertEquals("Openings\nPuzzles\nPlay\nAppearance\nShare app\nLicences\nPermissions\nConnect", screen(activity));
   }

   static View root(Activity activity) {
      shadowOf(Looper.getMainLooper()).idle();
      return activity.findViewById(android.R.id.content);
   }

   static void tap(Activity activity, String label) {
      View target = find(root(activity), label);
      if (target == null) {
         // The error carries the current screen, so a failed lookup shows what was there to tap.
         throw new AssertionError("nothing labelled " + label + " on\n" + screen(activity));
      }
      target.performClick();
      // Idles after the click, so the screens and lists it changes are in place for the next
      // lookup.
      shadowOf(Looper.getMainLooper()).idle();
   }

   static View find(View view, String label) {
      if (view.isClickable() && view.isEnabled()) {
         List<String> texts = texts(view);
         for (int i = 0; i < texts.size(); i++) {
            // A label matches a single text, or two neighbouring texts joined by ": ". For
            // example, the texts "Italian Game" and "Giuoco Piano" match "Italian Game: Giuoco
            // Piano". The view is checked before its children, so the outermost matching clickable
            // view wins.
            if (texts.get(i).equals(label) || i + 1 < texts.size() && (texts.get(i) + ": " + texts.get(i + 1)).equals(label)) {
               return view;
            }
         }
      }
      // Clickable views that do not match are still searched, since a child may carry the label.
      for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
         View found = find(((ViewGroup) view).getChildAt(i), label);
         if (found != null) {
            return found;
         }
      }
      return null;
   }

   /** The texts of a view and its descendants, in order. */
   static List<String> texts(View view) {
      // Pre-order, and visibility and size are not checked, so hidden views' texts are included
      // too.
      List<String> out = new ArrayList<>();
      if (view instanceof TextView) {
         out.add(((TextView) view).getText().toString());
      }
      for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
         out.addAll(texts(((ViewGroup) view).getChildAt(i)));
      }
      return out;
   }

   static int count(View view, String text) {
      int n = 0;
      for (String t : texts(view)) {
         // Counts exact matches over texts, so hidden views are counted as well.
         n += t.equals(text) ? 1 : 0;
      }
      return n;
   }

   /** What the screen shows, leaving out what gets no room: a row's parts on one line, a clickable group's parts joined by " | ". */
   static String screen(Activity activity) {
      return String.join("\n", lines(root(activity)));
   }

   static List<String> lines(View view) {
      List<String> out = new ArrayList<>();
      // A hidden or zero-sized view adds nothing, and neither do any of its children.
      if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
         return out;
      }
      // A NodeViews.Button is one bracketed line of all its texts, and it is dropped entirely
      // while disabled.
      if (view instanceof NodeViews.Button) {
         if (view.isEnabled()) {
            out.add("[" + String.join(" ", texts(view)) + "]");
         }
      } else if (view instanceof CompoundButton) {
         // CompoundButton is a TextView subclass, so it must be tested before the plain TextView
         // branch or its on/off state would be lost.
         out.add("[switch " + (((CompoundButton) view).isChecked() ? "on" : "off") + "] " + ((TextView) view).getText());
      } else if (view instanceof TextView) {
         String text = ((TextView) view).getText().toString().trim();
         if (!text.isEmpty()) {
            out.add(text);
         }
      } else if (view instanceof NodeViews.Image) {
         NodeViews.Image image = (NodeViews.Image) view;
         // The tint appears only when it is not ColorValue.UNSPECIFIED. It is written as
         // eight-digit ARGB hex after the image's resource entry name.
         String tint = image.tint == ColorValue.UNSPECIFIED ? "" : String.format(" #%08X", ColorValue.toArgb(image.tint));
         out.add("<" + view.getResources().getResourceEntryName(image.resId) + tint + ">");
      } else if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup) view;
         List<List<String>> parts = new ArrayList<>();
         boolean single = true;
         for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            List<String> part = lines(child);
            // single stays true only while every child gives at most one line and none is a
            // clickable group other than a button.
            single &= part.size() <= 1 && !(child.isClickable() && child instanceof ViewGroup && !(child instanceof NodeViews.Button));
            parts.add(part);
         }
         boolean row = group instanceof LinearLayout && ((LinearLayout) group).getOrientation() == LinearLayout.HORIZONTAL;
         List<String> all = new ArrayList<>();
         parts.forEach(all::addAll);
         // A clickable group with content becomes one line joined by " | ", which is how a tile
         // prints. Otherwise a horizontal row of single-line parts is joined by two spaces, and
         // anything else is stacked line by line.
         if (group.isClickable() && !all.isEmpty()) {
            out.add(String.join(" | ", all));
         } else if (row && single && !all.isEmpty()) {
            out.add(String.join("  ", all));
         } else {
            out.addAll(all);
         }
      }
      return out;
   }
}
