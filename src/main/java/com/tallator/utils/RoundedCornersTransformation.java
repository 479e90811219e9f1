/*
 * Glide bitmap transformation that redraws the source, inset by a margin, as a rounded rectangle
 * with either all corners rounded or only the bottom-left. Glide calls transform to produce the
 * result, and uses updateDiskCacheKey, equals and hashCode, all built from the same key string, to
 * decide which cached results match a given radius, margin and corner type.
 */
package com.tallator.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Draws the image inset by margin, with rounded corners of the radius: all four, or only the one
 * that cornerType names.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    public enum CornerType { ALL, BOTTOM_LEFT }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        this(context, radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The result has the source's own size; outWidth and outHeight are not used. The pool's
        // get returns a cleared bitmap, so the margin and the cut corners stay transparent.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A CLAMP bitmap shader paints the source's pixels at their own positions, so every shape
        // drawn with this paint shows the image under it.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The inset rectangle runs from margin to size minus margin: a 100x80 source with margin 5
        // gives 5,5 to 95,75.
        float right = width - margin;
        float bottom = height - margin;
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        if (cornerType == CornerType.BOTTOM_LEFT) {
            // square off the three other corners
            canvas.drawRect(new RectF(margin, margin, right, bottom - radius), paint);
            canvas.drawRect(new RectF(margin + radius, margin, right, bottom), paint);
        }
        return bitmap;
    }

    /**
     * The key includes every field that changes the output, so instances with equal fields share
     * cached results.
     */
    private String key() {
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Feeding the key's UTF-8 bytes keeps disk-cache entries of different radius, margin or
        // corner type apart.
        messageDigest.update(key().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash follow the same key, so the memory cache matches instances exactly as
        // the disk cache key does.
        return o instanceof RoundedCornersTransformation && key().equals(((RoundedCornersTransformation) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
