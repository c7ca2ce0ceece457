/*
 * Immutable pair of current and best streak counts, equal only when both counts match.
 */
package hydration;

public final class StreakStats {
   public final int current;
   public final int best;

   public StreakStats(int current, int best) {
      this.current = current;
      this.best = best;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof StreakStats)) {
         return false;
      } else {
         StreakStats that = (StreakStats)other;
         if (this.current != that.current) {
            return false;
         } else {
            return this.best == that.best;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Example: current 3 and best 5 give 3*31 + 5 = 98. Swapping them gives 5*31 + 3 = 158, so
      // field order matters.
      return Integer.hashCode(this.current) * 31 + Integer.hashCode(this.best);
   }

   @Override
   public final String toString() {
      return "StreakStats(current=" + this.current + ", best=" + this.best + ")";
   }
}
