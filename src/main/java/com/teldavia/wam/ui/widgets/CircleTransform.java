package com.teldavia.wam.ui.widgets;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops the image to a circle, optionally with a white border
 * around it.
 */
public class CircleTransform implements Transformation {
    /**
     * Border width as a fraction of the circle's diameter.
     */
    private static final float BORDER_RATIO = 0.04f;

    private final boolean border;

    /**
     * @param border true draws a white ring around the circle, false leaves the plain circle
     */
    public CircleTransform(boolean border) {
        this.border = border;
    }

    /**
     * Crops the centred square of the source to a circle. The source is recycled, as Picasso
     * expects when a new bitmap is returned.
     */
    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        if (squared != source) {
            source.recycle();
        }

        // ARGB_8888 keeps the corners outside the circle transparent.
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        if (border) {
            // The ring is drawn inside the circle, so the result keeps the same size.
            float width = size * BORDER_RATIO;
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStrokeWidth(width);
            canvas.drawCircle(radius, radius, radius - width / 2f, borderPaint);
        }

        squared.recycle();
        return result;
    }

    /**
     * Bordered and plain circles of the same image are cached apart.
     */
    @Override
    public String key() {
        return "circle(border=" + border + ")";
    }
}
