/*
 * Decides whether a view's shape can be shown by the platform's round-rect outline and switches
 * the view's outline clipping to match. It uses shapeModel, maskBounds, trimEnabled and forceClip,
 * which come from LayoutIds. updateClip recomputes the radius, then checks whether the shape is a
 * single round rect or can become one by extending maskBounds past two square corners. The outline
 * provider set in the constructor reads maskBounds and cornerRadius whenever the view asks for its
 * outline, so both must be set before the outline is invalidated.
 */
package app.outline;

import android.graphics.Outline;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

class RoundedOutlineHelper extends LayoutIds {

    /**
     * True when a round-rect outline can represent the shape alone.
     */
    private boolean shapeApplied = false;
    private float cornerRadius = 0;

    RoundedOutlineHelper(View view) {
        setupOutline(view);
    }

    private float getRadius() {
        // The radius is 0 when there is no shape or no bounds; otherwise it is the model's corner
        // size resolved against maskBounds.
        return shapeModel == null || maskBounds == null ? 0 : shapeModel.cornerSize.getCornerSize(maskBounds);
    }

    private void setupOutline(View view) {
            view.setOutlineProvider(
                new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // With no shape or empty bounds, the outline is left as passed in.
                        if ((shapeModel == null) || maskBounds.isEmpty()) {
                            return;
                        }
                        // Float bounds are truncated to ints, so a left edge of 10.7 becomes 10.
                        outline.setRoundRect(
                            (int) maskBounds.left,
                            (int) maskBounds.top,
                            (int) maskBounds.right,
                            (int) maskBounds.bottom,
                            cornerRadius);
                    }
                });
    }

    private boolean isFullyRounded() {
        return !maskBounds.isEmpty()
            && shapeModel != null && shapeModel.isRoundRect(maskBounds);
    }

    // When two adjacent corners are square and the other two share one radius, the bounds are
    // extended past the square side so that a single round rect outline fits the shape.
    private boolean trimRectToCorners() {
        // The method returns false without touching the bounds when the shape is already a round
        // rect or trimming is disabled. On success it mutates maskBounds in place.
        if (maskBounds.isEmpty() || shapeModel == null || !trimEnabled || shapeModel.isRoundRect(maskBounds)) {
            return false;
        }
        // This round rect treatment currently only works with all rounded corners.
        if (!hasRoundedCorners(shapeModel)) {
            return false;
        }
        float topLeftCornerSize = shapeModel.getTopLeftCornerSize().getCornerSize(maskBounds);
        float topRightCornerSize = shapeModel.getTopRightCornerSize().getCornerSize(maskBounds);
        float bottomLeftCornerSize = shapeModel.getBottomLeftCornerSize().getCornerSize(maskBounds);
        float bottomRightCornerSize = shapeModel.getBottomRightCornerSize().getCornerSize(maskBounds);
        // Example: bounds (0,0,100,50) with both left corners at 0 and both right corners at 16
        // become (-16,0,100,50) with a radius of 16. The rounded left corners then fall outside
        // the original bounds.
        if (topLeftCornerSize == 0
            && bottomLeftCornerSize == 0
            && topRightCornerSize == bottomRightCornerSize) {
            // Left corners are square: extend the bounds to the left.
            maskBounds.set(
                maskBounds.left - topRightCornerSize,
                maskBounds.top,
                maskBounds.right,
                maskBounds.bottom);
            cornerRadius = topRightCornerSize;
        } else if (topLeftCornerSize == 0
            && topRightCornerSize == 0
            && bottomLeftCornerSize == bottomRightCornerSize) {
            // Top corners are square: extend the bounds upwards.
            maskBounds.set(
                maskBounds.left,
                maskBounds.top - bottomLeftCornerSize,
                maskBounds.right,
                maskBounds.bottom);
            cornerRadius = bottomLeftCornerSize;
        } else if (topRightCornerSize == 0
            && bottomRightCornerSize == 0
            && topLeftCornerSize == bottomLeftCornerSize) {
            // Right corners are square: extend the bounds to the right.
            maskBounds.set(
                maskBounds.left,
                maskBounds.top,
                maskBounds.right + topLeftCornerSize,
                maskBounds.bottom);
            cornerRadius = topLeftCornerSize;
        } else if (bottomLeftCornerSize == 0
            && bottomRightCornerSize == 0
            && topLeftCornerSize == topRightCornerSize) {
            // Bottom corners are square: extend the bounds downwards.
            maskBounds.set(
                maskBounds.left,
                maskBounds.top,
                maskBounds.right,
                maskBounds.bottom + topLeftCornerSize);
            cornerRadius = topLeftCornerSize;
        } else {
            return false;
        }
        return true;
    }

    /**
     * All four corners must be RoundedCorner instances; any other corner type gives false.
     */
    private static boolean hasRoundedCorners(DimenRes shapeAppearanceModel) {
        return (shapeAppearanceModel.getTopLeftCorner() instanceof RoundedCorner)
            && (shapeAppearanceModel.getTopRightCorner() instanceof RoundedCorner)
            && (shapeAppearanceModel.getBottomLeftCorner() instanceof RoundedCorner)
            && (shapeAppearanceModel.getBottomRightCorner() instanceof RoundedCorner);
    }

    @Override
    void updateClip(View view) {
        // The radius is computed first because a successful trim overwrites cornerRadius.
        cornerRadius = getRadius();
        shapeApplied = isFullyRounded() || trimRectToCorners();
        // The view clips to its outline only when the shape was applied and clipping is not
        // forced. A forced or unapplied shape triggers a full redraw, while otherwise only the
        // outline is recomputed.
        view.setClipToOutline(!shouldClipToOutline());
        if (shouldClipToOutline()) {
            view.invalidate();
        } else {
            view.invalidateOutline();
        }
    }

    @Override
    boolean shouldClipToOutline() {
        return !shapeApplied || forceClip;
    }
}
