/*
 * Holds one public, mutable static integer resource identifier.
 */
package app.extras;

public abstract class ResourceIds {
    public static int resourceId = 2131296884;
}
