package andrei.brusentcov.eye_exercises.logic.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The sure ends of AdsProbability: never in the first three uses, always once the chance passes 100. */
public class AdsProbabilityTest {
    @Test
    public void firstUsesNeverAndSaturatedAlways() {
        // The results are random, so 200 rounds check that these ends hold on every draw.
        for (int i = 0; i < 200; i++) {
            assertFalse(new AdsProbability(true, 2).CanShowInterstitialExitAdvert());
            assertFalse(new AdsProbability(false, 2).CanShowInterstitialStartAdvert());
            assertTrue(new AdsProbability(false, 100).CanShowInterstitialStartAdvert());
            assertTrue(new AdsProbability(true, 31).CanShowInterstitialExitAdvert());
        }
    }
}
