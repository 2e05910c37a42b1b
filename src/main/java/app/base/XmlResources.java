package app.base;

import andrei.brusentcov.eye_exercises.R;

/**
 * Holds xml resource ids as mutable static ints.
 */
public abstract class XmlResources
{
    /**
     * The id of the preferences XML resource, not the parsed preferences.
     */
    public static int preferences = R.xml.preferences;
}
