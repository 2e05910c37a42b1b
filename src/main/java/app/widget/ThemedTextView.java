/*
 * A text view built on a context from ThemeOverlay.wrap that then applies the line height from its
 * text appearance. It skips this when the feature attribute resolves false, or when the view's own
 * attributes already give a line height. Construction reads the view's style chain for a text
 * appearance id, and setTextAppearance repeats the line height step for the new style. A line
 * height comes from the first of two attributes that resolves to a non-negative pixel size.
 */
package app.widget;

import attrs.AttrResolver;
import attrs.DimensionResolver;
import resources.AttrIds;
import app.resources.ResourceIds;
import theme.ThemeOverlay;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ThemedTextView extends AppCompatTextView
{
    public ThemedTextView(Context context, AttributeSet attributeSet)
    {
        // Defaults to the platform textViewStyle attribute, so plain XML inflation gets the
        // theme's text view style.
        this(context, attributeSet, android.R.attr.textViewStyle);
    }

    public ThemedTextView(Context context, AttributeSet attributeSet, int defStyleAttr)
    {
        // The context is wrapped inside the super call, and applyLineHeightFromAttrs then reads it
        // back through getContext.
        super(ThemeOverlay.wrap(context, attributeSet, defStyleAttr, 0), attributeSet, defStyleAttr);
        applyLineHeightFromAttrs(attributeSet, defStyleAttr, 0);
    }

    /**
     * Reads the two line height attributes from the given style. A result of -1 means neither is
     * set and the current line height stays. The array is recycled before setLineHeight.
     */
    private void applyLineHeight(Resources.Theme theme, int styleResId)
    {
        TypedArray themedArray;
        int height;
        themedArray = theme.obtainStyledAttributes(styleResId, ResourceIds.textAppearance);
        height = resolveFirstAttr(getContext(), themedArray, ResourceIds.textAppearanceLineHeight,
                ResourceIds.textAppearanceLineHeightAlt);
        themedArray.recycle();
        if (height >= 0)
            setLineHeight(height);
    }

    private static boolean isFeatureEnabled(Context context)
    {
        // Treats a missing attribute as true, so line heights apply unless a theme turns them off.
        return AttrResolver.resolveBoolean(context, AttrIds.lineHeightEnabled, true);
    }

    private static int findTextAppearanceId(Resources.Theme theme, AttributeSet attributeSet,
            int defStyleAttr, int defStyleRes)
    {
        TypedArray themedArray = theme.obtainStyledAttributes(attributeSet, ResourceIds.textView,
                defStyleAttr, defStyleRes);
        // Returns -1 when the style chain names no text appearance.
        int textAppearanceId = themedArray.getResourceId(ResourceIds.textViewTextAppearance, -1);
        themedArray.recycle();
        return textAppearanceId;
    }

    private void applyLineHeightFromAttrs(AttributeSet attributeSet, int defStyleAttr,
            int defStyleRes)
    {
        Context context;
        Resources.Theme theme;
        int textAppearanceId;

        context = getContext();
        if (!isFeatureEnabled(context))
            return;
        theme = context.getTheme();
        // A line height set directly on the view or its style wins, so the appearance's value is
        // not applied on top.
        if (hasLineHeightAttr(context, theme, attributeSet, defStyleAttr, defStyleRes))
            return;
        textAppearanceId = findTextAppearanceId(theme, attributeSet, defStyleAttr, defStyleRes);
        if (textAppearanceId != -1)
            applyLineHeight(theme, textAppearanceId);
    }

    // Returns the first non-negative dimension among the given attributes, or -1.
    private static int resolveFirstAttr(Context context, TypedArray themedArray, int ...attrIds)
    {
        int resolvedValue = -1;
        // Stops at the first non-negative size. If the first attribute is absent (-1) and the
        // second gives 20, the result is 20.
        for (int i = 0; i < attrIds.length && resolvedValue < 0; i++)
            resolvedValue = DimensionResolver.getDimensionPixelSize(context, themedArray, attrIds[i], -1);
        return resolvedValue;
    }

    private static boolean hasLineHeightAttr(Context context, Resources.Theme theme,
            AttributeSet attributeSet, int defStyleAttr, int defStyleRes)
    {
        TypedArray themedArray;
        int height;

        themedArray = theme.obtainStyledAttributes(attributeSet, ResourceIds.textView, defStyleAttr,
                defStyleRes);
        height = resolveFirstAttr(context, themedArray, ResourceIds.textViewLineHeight,
                ResourceIds.textViewLineHeightAlt);
        themedArray.recycle();
        return height != -1;
    }

    /**
     * Unlike the constructor path, this does not check the view's own line height attributes. A
     * line height in the new appearance therefore replaces whatever the view had.
     */
    @Override
    public void setTextAppearance(Context context, int resId)
    {
        super.setTextAppearance(context, resId);
        if (isFeatureEnabled(context))
        {
            applyLineHeight(context.getTheme(), resId);
        }
    }
}
