/*
 * Base for actions holding icon and label resource ids; each subclass applies its effect to a
 * Session.
 */
package app.action;

import app.session.Session;

public abstract class ActionItem {
    public final int iconRes;
    public final int labelRes;

    public ActionItem(int iconRes, int labelRes) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }

    public abstract void apply(Session session);
}
