/*
 * Draws the activity's window decor view into an ARGB_8888 bitmap and writes it as a PNG to
 * target/<name>, replacing any file already there.
 */
package andrei.brusentcov.eye_exercises.pro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what an activity shows as a PNG under target/.
 */
public class Screens {
    public static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A view not yet laid out reports zero size, and a bitmap cannot be zero-sized, so 480 by
        // 800 is used in that case; the layout that follows fixes the size read below.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() > 0 ? root.getWidth() : 480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : 800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
