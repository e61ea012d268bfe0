/*
 * Holds the paints, path and colors used to draw shadows. The constructor sets a black shadow, and
 * setShadowColor derives three alpha levels from one base color.
 */
package ui.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

/**
 * Paints and colors used to draw shadows.
 */
public class ShadowPainter {

    // Reused color constants.
    public final static int[] gradientColors = new int[3];
    public final static int[] spotColors = new int[4];
    public final static float[] gradientPositions = new float[]{0, 0.5f, 1};
    public final static float[] spotPositions = new float[]{0, 0, 0.5f, 1};

    public final Path path = new Path();
    public Paint fillPaint = new Paint();

    public final Paint ambientPaint = new Paint();
    public final Paint blurPaint;
    public final Paint clearPaint;

    public int keyColor;
    public int ambientColor;
    public int transparentColor;


    public ShadowPainter() {
        setShadowColor(Color.BLACK);
        fillPaint.setColor(Color.TRANSPARENT);
        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);
        // The copy takes blurPaint's dither flag and fill style as they are now; later changes to
        // blurPaint do not reach clearPaint.
        clearPaint = new Paint(blurPaint);
    }

    /**
     * The constructor calls this before blurPaint is assigned, so it may only touch members set by
     * field initializers, such as ambientPaint.
     */
    public void setShadowColor(int shadowColor) {
        // Only the alpha changes. For black, keyColor is 0x44000000, ambientColor 0x14000000 and
        // transparentColor 0; ambientPaint takes keyColor, not ambientColor.
        keyColor = ColorUtils.setAlphaComponent(shadowColor, 0x44);
        ambientColor = ColorUtils.setAlphaComponent(shadowColor, 0x14);
        transparentColor = ColorUtils.setAlphaComponent(shadowColor, 0);

        ambientPaint.setColor(keyColor);
    }
}
