/*
 * Runs a timed eye-movement session as a state machine. Each Next call moves CurrentState forward
 * and returns an Info holding a string resource and how many milliseconds to show it. The session
 * shows a distance hint and a start sign. Then, for each of the four directions in movesList, it
 * runs MovementsNumber rounds of move, center and blink, first to one side and then to the other,
 * and announces each direction after the first. It ends in Finish. The constructor reads every
 * duration from resources and sizes the rounds to fit the requested seconds.
 */
package andrei.brusentcov.eye_exercises.logic;

import andrei.brusentcov.eye_exercises.R;

import android.app.Activity;
import android.content.res.Resources;

public class MovementsFSM {

    final Activity Host;
    /**
     * Directions in the order they run; NO only marks that none has started.
     */
    final Move[] movesList = new Move[]{
            Move.LR,
            Move.TB,
            Move.LT_RB,
            Move.RT_LB,
    };
    final int blinkDuration;
    final int movementDuration;
    final int signDuration;
    final int exerciseNameDuration;
    final int centerDuration;
    final int finishDuration;
    final int MovementsNumber;
    /**
     * Index of the next movesList entry; once it reaches the list's length, the session finishes.
     */
    int moveCounter;
    int movementsCounter;
    int duration;

    State CurrentState = State.Start;
    Move CurrentMove = Move.NO;

    public MovementsFSM(int time, Activity host) {
        Host = host;
        Resources r = Host.getResources();
        blinkDuration = r.getInteger(R.integer.eye_blink_duration);
        movementDuration = r.getInteger(R.integer.eye_movement_duration_total);
        signDuration = r.getInteger(R.integer.movements_information_sign_duration);
        exerciseNameDuration = r.getInteger(R.integer.movements_exercise_name_duration);
        centerDuration = r.getInteger(R.integer.movements_center_duration);
        finishDuration = r.getInteger(R.integer.movements_finish_duration);
        // Must follow the resource reads above, because it uses those durations and sets duration.
        MovementsNumber = fitMovementsInTime(time);
    }

    public boolean IsFinished() {
        return CurrentState == State.Finish;
    }

    public int GetDuration() {
        return duration;
    }

    /**
     * Each Info describes the state just entered, so the caller shows it for its duration and then
     * calls Next again. Once in Finish, every later call returns the finish message again.
     */
    public Info Next() {
        switch (CurrentState) {
            case Start:
                CurrentState = State.MessageDistance;
                return new Info(R.string.hold_the_device_at_a_distance_of_reading, signDuration);
            case MessageDistance:
                CurrentState = State.MessageStart;
                return new Info(R.string.starting, signDuration);
            case MessageStart:
                // The first direction is chosen before entering Move1, so the first string names
                // its first side.
                NextMovementType();
                CurrentState = State.Move1;
                movementsCounter = 0;
                return new Info(GetStringForMovement(), movementDuration);
            case Move1:
                CurrentState = State.Center1;
                return new Info(R.string.center, centerDuration);
            case Center1:
                CurrentState = State.Blink1;
                return new Info(R.string.blink, blinkDuration);
            case Blink1:
                CurrentState = State.Move2;
                movementsCounter++;
                return new Info(GetStringForMovement(), movementDuration);
            case Move2:
                CurrentState = State.Center2;
                return new Info(R.string.center, centerDuration);
            case Center2:
                CurrentState = State.Blink2;
                return new Info(R.string.blink, blinkDuration);
            case Blink2:
                // movementsCounter rises once per round, in Blink1, so each direction runs
                // MovementsNumber rounds.
                if (movementsCounter < MovementsNumber) {
                    CurrentState = State.Move1;
                    return new Info(GetStringForMovement(), movementDuration);
                } else {
                    // Switching direction can end the session: after all four directions,
                    // NextMovementType sets Finish and the finish message replaces a direction
                    // name.
                    movementsCounter = 0;
                    CurrentState = State.Change;
                    NextMovementType();
                    if (CurrentState == State.Finish)
                        return new Info(R.string.finish, finishDuration);
                    else
                        return new Info(GetChangeStringID(), exerciseNameDuration);
                }
            case Finish:
                return new Info(R.string.finish, finishDuration);
            case Change:
                CurrentState = State.Move1;
                return new Info(GetStringForMovement(), movementDuration);
            default:
                return new Info(R.string.center, centerDuration);
        }
    }

    int GetChangeStringID() {
        // Both diagonals share one name.
        return CurrentMove == Move.LR ? R.string.left_to_right : CurrentMove == Move.TB ? R.string.top_to_bottom : CurrentMove == Move.LT_RB ? R.string.diagonal : R.string.diagonal;
    }

    void NextMovementType() {
        if (moveCounter == movesList.length)
            CurrentState = State.Finish;
        else {
            CurrentMove = movesList[moveCounter];
            moveCounter++;
        }
    }

    /**
     * Move1 picks the first side and any other state picks the opposite side, which is why Blink1
     * sets Move2 before calling this.
     */
    int GetStringForMovement() {
        final boolean isFirst = CurrentState == State.Move1;
        return CurrentMove == Move.LR ? isFirst ? R.string.left : R.string.right :
                CurrentMove == Move.TB ? isFirst ? R.string.top : R.string.bottom :
                        CurrentMove == Move.LT_RB ? isFirst ? R.string.left_top : R.string.right_bottom :
                                CurrentMove == Move.RT_LB ? isFirst ? R.string.right_top : R.string.left_bottom :
                                        R.string.center;
    }

    /**
     * Counts whole cycles fitting in the time after fixed messages, at least 1, and stores the
     * real total in duration. Example with moves 2000, blink 500, center 500, signs 1000, names
     * 1000, finish 1000 and 60 s: one move is 6000, a cycle of four is 24000, signs take 6000, so
     * 54000/24000 gives 2 and duration is 54000.
     */
    int fitMovementsInTime(int seconds) {
        final int milliseconds = seconds * 1000;
        final int halfMoveTime = movementDuration + blinkDuration + centerDuration;
        final int oneMoveTime = 2 * halfMoveTime;

        // Leaves out NO, giving 4 directions.
        final int movements = Move.values().length - 1;
        final int oneCycleTime = movements * oneMoveTime;
        // Next shows a direction's name only on the three changes; the first follows MessageStart.
        final int timeToShowSigns = 2 * signDuration + 3 * exerciseNameDuration + finishDuration;
        final int exercisesTime = milliseconds - timeToShowSigns;

        // Clamped to 1, so a time shorter than the fixed messages still runs one round per
        // direction and duration exceeds the request.
        int result = exercisesTime / oneCycleTime;
        if (result < 1)
            result = 1;

        duration = result * oneCycleTime + timeToShowSigns;
        return result;
    }

    /**
     * Declaration order is not transition order; Next defines the sequence.
     */
    enum State {Start, MessageDistance, MessageStart, Center1, Center2, Blink1, Blink2, Move1, Move2, Finish, Change}

    enum Move {NO, LR, TB, LT_RB, RT_LB}

    public class Info {
        public final int StringID;
        public final int DurationMilliseconds;

        public Info(int stringID, int durationMilliseconds) {
            StringID = stringID;
            DurationMilliseconds = durationMilliseconds;
        }
    }
}
