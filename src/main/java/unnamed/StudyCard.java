package unnamed;

import android.content.res.Resources;

import com.example.chessapp.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One opening to study: its name, which is also its title ("Opening: Variation"), its main line in UCI moves and the user's side. */
public final class StudyCard {
   public final String name;
   public final String title;
   public final List<String> moves;
   public final SideColor side;

   public StudyCard(String name, List<String> moves, SideColor side) {
      this.name = name;
      // The title is always the same string as the name.
      this.title = name;
      this.moves = moves;
      this.side = side;
   }

   /** The openings of res/raw/openings.txt in file order; each line is name|moves, then |black when the user plays Black. */
   static List<StudyCard> readAll(Resources resources) {
      List<StudyCard> cards = new ArrayList<>();
      try (BufferedReader in = new BufferedReader(new InputStreamReader(resources.openRawResource(R.raw.openings), StandardCharsets.UTF_8))) {
         for (String line; (line = in.readLine()) != null;) {
            // Blank lines and lines starting with # are skipped.
            if (!line.isEmpty() && !line.startsWith("#")) {
               // The pipe is escaped because split takes a regex. Every kept line needs at least
               // one pipe.
               String[] parts = line.split("\\|");
               // Any third field makes the user Black, whatever it says. Moves are split on single
               // spaces after the ends are trimmed.
               cards.add(new StudyCard(parts[0], Arrays.asList(parts[1].trim().split(" ")), parts.length > 2 ? SideColor.BLACK : SideColor.WHITE));
            }
         }
      } catch (IOException e) {
         // Read errors leave unchecked, so callers need no throws clause.
         throw new UncheckedIOException(e);
      }
      return cards;
   }
}
