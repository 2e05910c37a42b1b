/*
 * Four exercise types, chosen by ExerciseTypeSelector from rows or the clock.
 */
package andrei.brusentcov.eye_exercises.logic;

public enum ExerciseType {
    Morning,
    Evening,
    MidDay,
    Break
}
