/*
 * Lets the user pan and pinch-zoom a bitmap under a fixed crop frame, then exports the framed
 * area. fitImage sizes the frame from the view size and aspectRatio, then resets matrix so the
 * image is centred and covers the frame. It runs on a size change, a new ratio and a new image.
 * Drag and pinch events post translations and scales onto the shared matrix, and keepFrameCovered
 * corrects each change. getClippedBitmap redraws the bitmap through that same matrix, shifted by
 * the frame's origin.
 */
package com.peldenix.tool.views.ClipImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldenix.tool.R;

/**
 * 图片裁剪：图片可拖动、双指缩放，上面盖着一个宽高比为 aspectRatio（高 / 宽，默认 1）的裁剪框，
 * 框外变暗。The image always covers the frame; getClippedBitmap returns what lies inside it.
 */
public class ClipImageLayout extends RelativeLayout {

    /**
     * Longest side, in pixels, that a loaded image may keep after subsampling.
     */
    private static final int MAX_DECODE_SIZE = 2048;

    private final ImageView imageView;
    /**
     * Maps bitmap pixels to view coordinates and is shared by the ImageView display, the gesture
     * handlers and getClippedBitmap, so what is shown and what is exported agree.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Crop frame in view coordinates; it stays empty until the view has a size.
     */
    private final RectF frame = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    /**
     * Gap kept between the frame and the view edges on the tighter axis; at density 2 it is 40px.
     */
    private final int framePadding;

    private float aspectRatio = 1.0f;
    private Bitmap bitmap;
    /**
     * Last pointer position, used to turn each move event into a drag delta.
     */
    private float lastX;
    private float lastY;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        framePadding = (int) (20 * density);
        maskPaint.setColor(getResources().getColor(R.color.clip_image_mask));
        framePaint.setColor(getResources().getColor(R.color.clip_image_frame));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);

        imageView = new ImageView(context);
        // MATRIX scale type makes the ImageView draw exactly through setImageMatrix, with no
        // fitting of its own.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the fingers' focus point keeps the content under the fingers in
                // place; keepFrameCovered then undoes any shrink or drift that would uncover the
                // frame.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    /**
     * @param aspectRatio 裁剪框的高 / 宽
     */
    public void setAspectRatio(float aspectRatio) {
        // A zero or negative ratio falls back to a square frame, which also keeps the division in
        // fitImage away from zero.
        this.aspectRatio = aspectRatio > 0 ? aspectRatio : 1.0f;
        fitImage();
    }

    /**
     * 载入图片，过大的图片按 2 的幂缩小后载入。
     */
    public void setImagePath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits: for 5000x3000, 5000/2 = 2500 is
        // still too big, 5000/4 = 1250 fits, so about 1250x750 is decoded.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // The second pass decodes the pixels; fitImage then discards any earlier pan or zoom.
        bitmap = BitmapFactory.decodeFile(path, options);
        imageView.setImageBitmap(bitmap);
        fitImage();
    }

    /**
     * 裁剪框内的图片。
     *
     * @param scale 输出相对裁剪框在屏幕上大小的比例，如 0.5 得到一半宽高
     */
    public Bitmap getClippedBitmap(float scale) {
        // Frame size times scale, rounded and at least 1px so createBitmap never gets a zero size:
        // a 300x400 frame at 0.5 gives 150x200.
        int width = Math.max(1, Math.round(frame.width() * scale));
        int height = Math.max(1, Math.round(frame.height() * scale));
        // With no image loaded, the result stays a blank transparent bitmap of that size.
        Bitmap clipped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            Canvas canvas = new Canvas(clipped);
            // Canvas transforms apply to drawing in reverse order, so the view-space image is
            // first shifted to put the frame's top-left at the origin, then scaled.
            canvas.scale(scale, scale);
            canvas.translate(-frame.left, -frame.top);
            canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return clipped;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * 按当前大小放好裁剪框，并让图片居中铺满它。
     */
    private void fitImage() {
        // Before layout there is nothing to fit; onSizeChanged calls this again once the size is
        // known.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Width starts at the full width less padding, and height follows the ratio; if that is
        // too tall, the height is capped and the width derived from it. In a 1080x1920 view with
        // 40px padding, ratio 2 gives 2000 > 1840, so the frame is 920x1840.
        float frameWidth = getWidth() - 2 * framePadding;
        float frameHeight = frameWidth * aspectRatio;
        if (frameHeight > getHeight() - 2 * framePadding) {
            frameHeight = getHeight() - 2 * framePadding;
            frameWidth = frameHeight / aspectRatio;
        }
        frame.set((getWidth() - frameWidth) / 2, (getHeight() - frameHeight) / 2,
                (getWidth() + frameWidth) / 2, (getHeight() + frameHeight) / 2);
        // Resetting here also throws away any pan or zoom.
        matrix.reset();
        if (bitmap != null) {
            // The larger ratio is the smallest uniform scale that covers both axes: a 2000x1000
            // bitmap on a 1000x1000 frame gets max(0.5, 1) = 1, overflowing by 500px on each side.
            float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
            matrix.postScale(scale, scale);
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        }
        imageView.setImageMatrix(matrix);
        invalidate();
    }

    /**
     * 缩放或拖动后，让图片不小于裁剪框、也不离开它。
     */
    private void keepFrameCovered() {
        if (bitmap == null) {
            return;
        }
        // Maps the bitmap bounds through matrix to find where the image now lies on screen.
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
        // If a pinch left the image smaller than the frame on either axis, it grows about the
        // frame centre by just the factor that restores cover, and the bounds are mapped again.
        if (image.width() < frame.width() || image.height() < frame.height()) {
            float grow = Math.max(frame.width() / image.width(), frame.height() / image.height());
            matrix.postScale(grow, grow, frame.centerX(), frame.centerY());
            image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
        }
        // Once the image is at least as large as the frame, only one edge per axis can sit inside
        // it, so a single shift pulls that edge back out; otherwise the shift is zero.
        float dx = image.left > frame.left ? frame.left - image.left : image.right < frame.right ? frame.right - image.right : 0;
        float dy = image.top > frame.top ? frame.top - image.top : image.bottom < frame.bottom ? frame.bottom - image.bottom : 0;
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so pinches and drags share one event stream.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger outside a pinch, so the two gestures never move the
                // image at once.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                }
                // Updated even when not dragging, so the next single-finger move starts without a
                // jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 抬起一指后从留下的那一指接着拖
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        // Consumes every event so the whole gesture, from down to up, keeps arriving here.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The image child is drawn first so the mask and the outline lie on top of it.
        super.dispatchDraw(canvas);
        // 框外变暗，再画框
        canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
        // Side bands span only the frame's height, between the top and bottom bands, so no area is
        // dimmed twice.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
        // The outline is drawn last, over the mask's inner edge.
        canvas.drawRect(frame, framePaint);
    }
}
