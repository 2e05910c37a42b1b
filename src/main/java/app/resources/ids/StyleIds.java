/*
 * Holds one fixed style resource id as a mutable static int.
 */
package app.resources.ids;

public abstract class StyleIds
{
    public static int styleResId = 2130969562;
}
