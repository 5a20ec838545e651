// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper is not served): shows an image with a crop window the user drags and resizes; getCroppedImage() cuts the bitmap to that window.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

public class CropImageView extends View {
    private static final int MAX_SIDE = 2048;

    private Bitmap bitmap;
    /** The crop window in bitmap pixels. */
    private final RectF crop = new RectF();
    private final RectF shown = new RectF();
    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int loadId;

    /** What the finger holds: 0 nothing, 1 the whole window, 2..5 a corner (left-top, right-top, right-bottom, left-bottom). */
    private int dragging;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        // Cropper attributes in attrs, such as the crop shape or the guidelines mode, are ignored
        // here; the library's view reads them.
        super(context, attrs);
        dimPaint.setColor(Color.argb(119, 0, 0, 0));
        linePaint.setColor(Color.argb(170, 255, 255, 255));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1));
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(dp(3));
    }

    /** Loads the image off the main thread (EXIF rotation applied, at most 2048 px a side) and shows it. */
    public void setImageUriAsync(final Uri uri) {
        final int id = ++loadId;
        final Context context = getContext().getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = load(context, uri);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id == loadId) setBitmap(loaded);
                    }
                });
            }
        }, "CropImageView-load").start();
    }

    /** The part of the image inside the crop window, or null while no image is loaded. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        int left = clamp(Math.round(crop.left), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round(crop.top), 0, bitmap.getHeight() - 1);
        int right = clamp(Math.round(crop.right), left + 1, bitmap.getWidth());
        int bottom = clamp(Math.round(crop.bottom), top + 1, bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    private void setBitmap(Bitmap b) {
        bitmap = b;
        if (b != null) {
            float insetX = b.getWidth() * 0.1f, insetY = b.getHeight() * 0.1f;
            crop.set(insetX, insetY, b.getWidth() - insetX, b.getHeight() - insetY);
        }
        invalidate();
    }

    private static Bitmap load(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) sample *= 2;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap b;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                b = BitmapFactory.decodeStream(in, null, opts);
            }
            if (b == null) return null;
            int degrees = 0;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                int o = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                degrees = o == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                        : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            } catch (Exception ignored) {
                // No EXIF: keep the image as decoded.
            }
            if (degrees == 0) return b;
            Matrix m = new Matrix();
            m.postRotate(degrees);
            return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
        } catch (Exception e) {
            // Any failure gives null, which clears the shown image with no report; the library
            // passes the error to its image-load completion listener.
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || !layoutImage()) return;
        canvas.drawBitmap(bitmap, null, shown, imagePaint);
        RectF w = toView(crop);
        canvas.drawRect(shown.left, shown.top, shown.right, w.top, dimPaint);
        canvas.drawRect(shown.left, w.bottom, shown.right, shown.bottom, dimPaint);
        canvas.drawRect(shown.left, w.top, w.left, w.bottom, dimPaint);
        canvas.drawRect(w.right, w.top, shown.right, w.bottom, dimPaint);
        canvas.drawRect(w, linePaint);
        // The thirds guidelines are always drawn here, whereas the library by default shows them
        // only while the crop window is being touched.
        for (int i = 1; i < 3; i++) {
            float x = w.left + w.width() * i / 3, y = w.top + w.height() * i / 3;
            canvas.drawLine(x, w.top, x, w.bottom, linePaint);
            canvas.drawLine(w.left, y, w.right, y, linePaint);
        }
        float c = dp(14);
        drawCorner(canvas, w.left, w.top, c, c);
        drawCorner(canvas, w.right, w.top, -c, c);
        drawCorner(canvas, w.right, w.bottom, -c, -c);
        drawCorner(canvas, w.left, w.bottom, c, -c);
    }

    private void drawCorner(Canvas canvas, float x, float y, float dx, float dy) {
        canvas.drawLine(x, y, x + dx, y, cornerPaint);
        canvas.drawLine(x, y, x, y + dy, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (bitmap == null || !layoutImage()) return false;
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = grab(toView(crop), x, y);
                lastX = x;
                lastY = y;
                if (dragging != 0) getParent().requestDisallowInterceptTouchEvent(true);
                return dragging != 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) return false;
                float scale = bitmap.getWidth() / shown.width();
                drag((x - lastX) * scale, (y - lastY) * scale);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
            default:
                return dragging != 0;
        }
    }

    /**
     * Only the four corners and the inside can be grabbed here; the library also lets the user
     * drag each edge on its own.
     */
    private int grab(RectF w, float x, float y) {
        float r = dp(24);
        if (near(x, y, w.left, w.top, r)) return 2;
        if (near(x, y, w.right, w.top, r)) return 3;
        if (near(x, y, w.right, w.bottom, r)) return 4;
        if (near(x, y, w.left, w.bottom, r)) return 5;
        return w.contains(x, y) ? 1 : 0;
    }

    /** Moves the window or one corner by (dx, dy) bitmap pixels, kept inside the image and not below a minimum size. */
    private void drag(float dx, float dy) {
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        float min = Math.min(Math.min(bw, bh), dp(40) * bw / shown.width());
        if (dragging == 1) {
            dx = Math.max(-crop.left, Math.min(dx, bw - crop.right));
            dy = Math.max(-crop.top, Math.min(dy, bh - crop.bottom));
            crop.offset(dx, dy);
            return;
        }
        if (dragging == 2 || dragging == 5) crop.left = Math.max(0, Math.min(crop.left + dx, crop.right - min));
        if (dragging == 3 || dragging == 4) crop.right = Math.min(bw, Math.max(crop.right + dx, crop.left + min));
        if (dragging == 2 || dragging == 3) crop.top = Math.max(0, Math.min(crop.top + dy, crop.bottom - min));
        if (dragging == 4 || dragging == 5) crop.bottom = Math.min(bh, Math.max(crop.bottom + dy, crop.top + min));
    }

    /** Fits the bitmap in the view, centred; false while the view has no size. */
    private boolean layoutImage() {
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (vw <= 0 || vh <= 0) return false;
        float s = Math.min(vw / bitmap.getWidth(), vh / bitmap.getHeight());
        float w = bitmap.getWidth() * s, h = bitmap.getHeight() * s;
        float left = getPaddingLeft() + (vw - w) / 2, top = getPaddingTop() + (vh - h) / 2;
        shown.set(left, top, left + w, top + h);
        return true;
    }

    private RectF toView(RectF r) {
        float s = shown.width() / bitmap.getWidth();
        return new RectF(shown.left + r.left * s, shown.top + r.top * s, shown.left + r.right * s, shown.top + r.bottom * s);
    }

    private static boolean near(float x, float y, float px, float py, float r) {
        return Math.abs(x - px) <= r && Math.abs(y - py) <= r;
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(v, hi));
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }
}
