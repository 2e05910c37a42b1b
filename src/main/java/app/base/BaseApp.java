/*
 * Application base that supplies the activity class MainActivity launches; getInstance casts any
 * Context's application object to this type.
 */
package app.base;

import android.content.Context;

public abstract class BaseApp extends andrei.brusentcov.eye_exercises.BaseApp
{
    public abstract Class getActivityClass();

    public static BaseApp getInstance(Context context)
    {
        return (BaseApp) context.getApplicationContext();
    }
}
