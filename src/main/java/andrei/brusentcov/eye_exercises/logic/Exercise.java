/*
 * The six exercises as named constants.
 */
package andrei.brusentcov.eye_exercises.logic;

public enum Exercise {
    Relax,
    MagicDot,
    BlinkingFast,
    BlinkingSlow,
    FarAway,
    Movements;


}
