/*
 * Value pair of a label resource id and an Elo rating, equal when both fields match.
 */
package unnamed;

public final class SkillLevel {
   public final int labelRes;
   public final int elo;

   public SkillLevel(int labelRes, int elo) {
      this.labelRes = labelRes;
      this.elo = elo;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SkillLevel)) {
         return false;
      } else {
         SkillLevel level = (SkillLevel)other;
         return this.labelRes != level.labelRes ? false : this.elo == level.elo;
      }
   }

   @Override
   public int hashCode() {
      // Combines with a 31 multiplier: labelRes 2 and elo 1200 give 62 plus 1200, which is 1262.
      return Integer.hashCode(this.labelRes) * 31 + Integer.hashCode(this.elo);
   }

   @Override
   public String toString() {
      return "SkillLevel(labelRes=" + this.labelRes + ", elo=" + this.elo + ")";
   }
}
