/*
 * Checks the two congruence generators: equal seeds give equal sequences, draws stay in range and
 * cover most values, and nextBytes fills each of the four positions in every group of four bytes.
 */
package ch.abacus.lib.util.math;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class CongruenceTest {

  @Test
  void seededGeneratorsRepeatAndStayBelowTheBound() {
    AdditiveCongruence first = AdditiveCongruence.createNew(7), second = AdditiveCongruence.createNew(7);
    for (int i = 0; i < 20; i++) {
      assertEquals(first.random(1000), second.random(1000));
    }
    // No seed, a negative seed and Integer.MIN_VALUE (whose negation overflows an int) must each
    // give values in [0, 100) and hit more than 90 of them in 1000 draws.
    for (AdditiveCongruence g : new AdditiveCongruence[] { AdditiveCongruence.createNew(), AdditiveCongruence.createNew(-5),
        AdditiveCongruence.createNew(Integer.MIN_VALUE) }) {
      Set<Integer> seen = new HashSet<>();
      for (int i = 0; i < 1000; i++) {
        int r = g.random(100);
        assertTrue(r >= 0 && r < 100, "" + r);
        seen.add(r);
      }
      assertTrue(seen.size() > 90);
    }
    LinearCongruence lc = new LinearCongruence(-1);
    for (int i = 0; i < 100; i++) {
      int r = lc.next();
      assertTrue(r >= 0 && r < 100000000, "" + r);
    }
  }

  @Test
  void nextBytesFillsEveryByte() {
    // 4002 is not a multiple of four, so lanes 0 and 1 hold 1001 bytes each and lanes 2 and 3 hold
    // 1000; each lane must show over 200 of the 256 byte values.
    byte[] bytes = new byte[4002];
    AdditiveCongruence.createNew(3).nextBytes(bytes);
    for (int k = 0; k < 4; k++) {
      Set<Byte> seen = new HashSet<>();
      for (int i = k; i < bytes.length; i += 4) {
        seen.add(bytes[i]);
      }
      assertTrue(seen.size() > 200, k + ": " + seen.size());
    }
  }
}
