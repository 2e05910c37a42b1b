/*
 * Holds three fixed spacing dimension resource ids as mutable static ints.
 */
package app.resources.ids;

public abstract class DimenIds
{
    public static int spacingSmallRes = 2131165368;
    public static int spacingMediumRes = 2131165369;
    public static int spacingLargeRes = 2131165370;
}
