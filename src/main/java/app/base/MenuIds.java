package app.base;

import andrei.brusentcov.eye_exercises.R;

/**
 * Holds menu resource ids as mutable static ints.
 */
public abstract class MenuIds
{
    /**
     * A menu resource id to inflate, not the id of a menu item.
     */
    public static int mainMenu = R.menu.main_menu;
}
