/*
 * Decides at random whether an interstitial ad may be shown at app start or at exit. Each check
 * adds a base chance, chosen by whether the app was rated, to a share that grows linearly with the
 * use count up to a cap. It then rolls a number from 0 to 99 against that sum. Both checks also
 * require more than two uses.
 */
package andrei.brusentcov.eye_exercises.logic.ads;

import java.util.Random;

public class AdsProbability
{
    public final boolean WasRated;
    public final int TimesUsed;

    final Random random = new Random();

    public AdsProbability(boolean wasRated, int timesUsed) {
        WasRated = wasRated;
        TimesUsed = timesUsed;
    }

    public boolean CanShowInterstitialStartAdvert() {
        return
                CalculateProbability(
                        0, 0, 100, 100)
                        && TimesUsed > 2;
    }

    public boolean CanShowInterstitialExitAdvert() {
        return
                CalculateProbability(
                        50, 80, 50, 30)
                        && TimesUsed > 2;
    }

    /**
     * Worked example for the exit check, not rated, used 15 times: 50 + 15*50/30 = 75. Any count
     * above maxTimesUsed gives the full maxXProbability, and maxTimesUsed must not be zero.
     */
    private boolean CalculateProbability(int baseProbability, int afterRateProbability,
                                                int maxXProbability, int maxTimesUsed) {
        int XProbability;
        if (TimesUsed > maxTimesUsed)
            XProbability = maxXProbability;
        else
            XProbability = (TimesUsed * maxXProbability) / maxTimesUsed;

        int probability = (WasRated ? afterRateProbability : baseProbability) + XProbability;

        return ThrowDice(probability);
    }

    /**
     * nextInt(100) yields 0 to 99 and the test is <=, so a probability of 0 still passes about
     * once in 100, and 99 or more always passes.
     */
    private boolean ThrowDice(int probability) {
        return random.nextInt(100) <= probability;
    }
}
