/*
 * Paints soft shadows for rounded rectangles with gradients of one shadow colour at three alpha
 * levels. drawCornerShadow fills a pie wedge with a radial gradient, and drawEdgeShadow fills a
 * strip with a linear gradient. setShadowColor must run before either draw, and the constructor
 * calls it.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.ColorUtils;

/**
 * ShadowPainter 阴影绘制引擎。用来绘制边、角的阴影。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ShadowPainter {
    /**
     * The gradient colour and stop arrays are static, so every instance shares them and refills
     * them on each draw call.
     */
    private static final float[] linearPositions = new float[]{0f, .5f, 1f};
    private static final int[] linearColors = new int[3];
    private static final int[] radialColors = new int[4];
    /**
     * Stops 1 and 2 are placeholders, because drawCornerShadow overwrites them from the shadow
     * radius before each use.
     */
    private static final float[] radialPositions = new float[]{0f, .0f, .5f, 1f};
    private final Path arcPath = new Path();
    @NonNull
    private final Paint shadowPaint = new Paint();
    @NonNull
    private final Paint gradientPaint;
    @NonNull
    private final Paint linearPaint;

    /**
     * Its colour is transparent, so the paths painted with it leave nothing visible.
     */
    private Paint arcPaint;
    private int darkColor;
    private int clearColor;
    private int midColor;

    public ShadowPainter() {
        this(Color.BLACK);
    }

    public ShadowPainter(int shadowColor) {
        setShadowColor(shadowColor);
        arcPaint = new Paint();
        arcPaint.setColor(Color.TRANSPARENT);

        // Dithering reduces banding in the low-alpha gradients.
        gradientPaint = new Paint(Paint.DITHER_FLAG);
        gradientPaint.setStyle(Paint.Style.FILL);
        // The edge paint copies the dither flag and fill style but keeps its own shader.
        linearPaint = new Paint(gradientPaint);
    }

    /**
     * 绘制角的阴影
     *
     * @param canvas         画布
     * @param transform      变换矩阵
     * @param bounds         当前圆角矩形最外层的矩形
     * @param shadowRadius   阴影半径
     * @param startAngle     开始角度
     * @param sweepAngle     扫描角度
     */
    public void drawCornerShadow(
            @NonNull Canvas canvas, @Nullable Matrix transform,
            @NonNull RectF bounds, int shadowRadius, float startAngle, float sweepAngle) {
        // A negative sweep selects the inverse corner, whose gradient runs from clear to dark and
        // which is drawn without the clip or the bounds inset.
        boolean inverse = sweepAngle < 0;
        Path arcPath = this.arcPath;

        if (inverse) {
            radialColors[0] = Color.TRANSPARENT;
            radialColors[1] = clearColor;
            radialColors[2] = midColor;
            radialColors[3] = darkColor;
        } else {
            arcPath.rewind();
            arcPath.moveTo(bounds.centerX(), bounds.centerY());
            arcPath.arcTo(bounds, startAngle, sweepAngle);
            arcPath.close();
            // This grows the caller's RectF in place by shadowRadius on every side. For example, a
            // 20×20 corner box with radius 10 becomes 40×40.
            bounds.inset(-shadowRadius, -shadowRadius);
            radialColors[0] = Color.TRANSPARENT;
            radialColors[1] = darkColor;
            radialColors[2] = midColor;
            radialColors[3] = clearColor;
        }

        float radius = bounds.width() / 2f;
        // Returns early for a zero or negative width, which avoids dividing by zero in cornerScale
        // and building an invalid gradient.
        if (radius <= 0f) {
            return;
        }

        // cornerScale is the fraction of the radius inside the shadow band. With radius 20 and
        // shadowRadius 8 it is 0.6, giving stops {0, 0.6, 0.8, 1}: dark at 0.6, mid at 0.8 and
        // clear at the rim.
        float cornerScale = 1f - ((float) shadowRadius / radius);

        // update radial positions
        radialPositions[1] = cornerScale;
        radialPositions[2] = ((1f - cornerScale) / 2f) + cornerScale;
        RadialGradient shader = new RadialGradient(bounds.centerX(), bounds.centerY(), radius, radialColors, radialPositions, Shader.TileMode.CLAMP);
        gradientPaint.setShader(shader);

        canvas.save();
        canvas.concat(transform);
        // The gradient is circular and sized from the width, so the vertical scale by height/width
        // stretches it over the full height of the bounds.
        canvas.scale(1, bounds.height() / bounds.width());

        // draw the arc path
        if (!inverse) {
            // Cutting out the inner wedge keeps the gradient only in the ring outside the original
            // corner.
            canvas.clipPath(arcPath, Region.Op.DIFFERENCE);
            canvas.drawPath(arcPath, arcPaint);
        }

        // useCenter=true draws a pie slice, so the gradient fills from the centre to the arc.
        canvas.drawArc(bounds, startAngle, sweepAngle, true, gradientPaint);
        canvas.restore();
    }


    /**
     * 绘制边上的阴影
     *
     * @param canvas         画布
     * @param transform      变换矩阵
     * @param bounds         当前矩形区域
     * @param shadowRadius   阴影半径
     */
    public void drawEdgeShadow(@NonNull Canvas canvas, @Nullable Matrix transform, @NonNull RectF bounds, int shadowRadius) {
        // offset the bounds by shadow radius vertically
        bounds.bottom += shadowRadius;
        // Together with the line above, this keeps the bottom and moves the top up by
        // shadowRadius. For example, top 10, bottom 20 and radius 5 become top 5, bottom 20.
        bounds.offset(0, -shadowRadius);

        linearColors[0] = clearColor;
        linearColors[1] = midColor;
        linearColors[2] = darkColor;

        // The vertical gradient goes from clear at the top, through mid at the halfway stop, to
        // dark at the bottom.
        LinearGradient shader = new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom, linearColors, linearPositions, Shader.TileMode.CLAMP);
        linearPaint.setShader(shader);

        canvas.save();
        canvas.concat(transform);
        canvas.drawRect(bounds, linearPaint);
        canvas.restore();
    }

    @NonNull
    public Paint getShadowPaint() {
        // This paint carries the dark shadow colour and is kept up to date by setShadowColor.
        return shadowPaint;
    }

    public void setShadowColor(int shadowColor) {
        // The RGB of shadowColor stays the same; only the alpha is replaced, with 0x44, 0x14 and
        // 0x00 for dark, mid and clear.
        darkColor = ColorUtils.setAlphaComponent(shadowColor, 0x44);
        midColor = ColorUtils.setAlphaComponent(shadowColor, 0x14);
        clearColor = ColorUtils.setAlphaComponent(shadowColor, 0x00);
        shadowPaint.setColor(darkColor);
    }
}
