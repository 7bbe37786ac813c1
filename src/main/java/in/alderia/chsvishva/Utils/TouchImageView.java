package in.alderia.chsvishva.Utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.download.ImageTouchListener;

/**
 * An ImageView that fits its drawable centred in the view and lets the user pinch-zoom between
 * minScale and maxScale. All transforms go through imageMatrix.
 */
public class TouchImageView extends AppCompatImageView {

    // This matrix is used to scale and translate the image
    public Matrix imageMatrix;

    // Touch states of the user
    private static final int NONE = 0;
    /**
     * touchMode becomes ZOOM when a pinch begins.
     */
    private static final int ZOOM = 2;
    public int touchMode = NONE;

    // these PointF objects are used to record the point(s) the user is touching
    public PointF lastPoint = new PointF();
    public PointF startPoint = new PointF();

    // These objects will be used to perform the scaling / pinch zooming
    public float minScale = 1f;
    public float maxScale = 3f;
    public float currentScale = 1f;
    public ScaleGestureDetector scaleDetector;

    // Width and height of the image as fitted into the view
    public float contentWidth;
    public float contentHeight;

    public float[] matrixValues;
    public int viewWidth;
    public int viewHeight;

    public int lastMeasuredHeight;


    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Makes this TouchImageView clickable
        super.setClickable(true);

        // Instantiate ScaleGestureDetector
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        imageMatrix = new Matrix();
        matrixValues = new float[9];

        // Change TouchImageView's ScaleType to Matrix so that we can do transformations.
        setImageMatrix(imageMatrix);
        setScaleType(ScaleType.MATRIX);

        // Handle touch events
        setOnTouchListener(new ImageTouchListener(this));

    }

    /**
     * sets the maximum zoom factor
     *
     * @param maxZoom maximum zoom factor
     */
    public void setMaxZoom(float maxZoom) {
        maxScale = maxZoom;
    }

    /**
     * Shifts the image back so the scaled content cannot be moved past the allowed range on either
     * axis.
     */
    public void fixTranslation() {
        imageMatrix.getValues(matrixValues);

        float translateX = matrixValues[Matrix.MTRANS_X];
        float translateY = matrixValues[Matrix.MTRANS_Y];

        float contentMinX = getFixDragTrans(translateX, viewWidth, contentWidth * currentScale);
        float contentMinY = getFixDragTrans(translateY, viewHeight, contentHeight * currentScale);

        if (contentMinX != 0 || contentMinY != 0) {
            imageMatrix.postTranslate(contentMinX, contentMinY);
        }
    }

    /**
     * Computes the translation that keeps the content inside the view along one axis.
     *
     * @param delta current translation.
     * @param viewSize size of the view.
     * @param contentSize size of the scaled content.
     * @return the translation to pass to postTranslate(), or 0 if none is needed.
     */
    public float getFixDragTrans(float delta, float viewSize, float contentSize) {
        float minTrans;
        float maxTrans;
        // Content smaller than the view may sit anywhere inside it. Larger content must cover the
        // view, so its offset stays between viewSize - contentSize and 0. Example: view 100,
        // content 300, delta 20 gives a range of -200..0, so the method returns -20.
        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }

        if (delta < minTrans) {
            return -delta + minTrans;
        }

        if (delta > maxTrans) {
            return -delta + maxTrans;
        }

        return 0;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Skipped when either dimension is zero, because the fit below would then produce a zero
        // scale.
        if (lastMeasuredHeight == viewWidth && lastMeasuredHeight == viewHeight ||
                viewWidth == 0 || viewHeight == 0)
            return;

        lastMeasuredHeight = viewHeight;

        // The fit is recomputed only while unzoomed, so a re-measure does not throw away the
        // user's zoom.
        if (currentScale == 1) {
            Drawable drawable = getDrawable();

            if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0)
                return;

            int bmWidth = drawable.getIntrinsicWidth();
            int bmHeight = drawable.getIntrinsicHeight();

            // The smaller ratio keeps the whole image visible. Example: a 1080x1920 view with a
            // 500x500 image gives scale 2.16, so the image is 1080x1080 with 420 px of space above
            // and below.
            float scaleX = (float) viewWidth / bmWidth;
            float scaleY = (float) viewHeight / bmHeight;
            float scale = Math.min(scaleX, scaleY);
            imageMatrix.setScale(scale, scale);

            float redundantYSpace = (float) viewHeight - (scale * (float) bmHeight);
            float redundantXSpace = (float) viewWidth - (scale * (float) bmWidth);
            redundantYSpace /= (float) 2;
            redundantXSpace /= (float) 2;

            imageMatrix.postTranslate(redundantXSpace, redundantYSpace);

            // This is the fitted image size at scale 1; zoomed sizes multiply it by currentScale.
            contentWidth = viewWidth - 2 * redundantXSpace;
            contentHeight = viewHeight - 2 * redundantYSpace;

            setImageMatrix(imageMatrix);
        }

        fixTranslation();
    }

    /**
     * ScaleListener handles pinch gestures to zoom the image
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            touchMode = ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            float originalScale = currentScale;

            //Calculate next scale
            currentScale *= scaleFactor;

            //Check if the scale crossed the min or max available scale
            if (currentScale > maxScale) {
                // When clamped, scaleFactor is recomputed so the matrix lands exactly on the
                // limit. Example: at 2.8 with a factor of 1.2, the result is capped at 3 and the
                // factor becomes 3 / 2.8 ≈ 1.071.
                currentScale = maxScale;
                scaleFactor = maxScale / originalScale;
            } else if (currentScale < minScale) {
                currentScale = minScale;
                scaleFactor = minScale / originalScale;
            }

            // While the scaled content is no larger than the view on either axis, zooming happens
            // about the view centre so the image stays centred. Otherwise it follows the fingers'
            // focus point.
            if (contentWidth * currentScale <= viewWidth || contentHeight * currentScale <= viewHeight) {
                imageMatrix.postScale(scaleFactor, scaleFactor, viewWidth / 2, viewHeight / 2);
            } else {
                imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            }

            fixTranslation();
            return true;
        }

    }
}
