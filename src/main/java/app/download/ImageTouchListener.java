/*
 * Pans a TouchImageView by one-finger drag and gives every event to its scale detector first, so
 * pinch zoom works alongside. touchMode is 1 while dragging and 0 otherwise. Each move shifts
 * imageMatrix and then calls fixTranslation. After every event the matrix is applied and the view
 * redrawn. A near-motionless tap reports a click.
 */
package app.download;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import in.alderia.chsvishva.Utils.TouchImageView;

public class ImageTouchListener implements View.OnTouchListener {
        public final TouchImageView imageView;


        public ImageTouchListener(TouchImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            imageView.scaleDetector.onTouchEvent(event);
            PointF curr = new PointF(event.getX(), event.getY());

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    imageView.lastPoint.set(curr);
                    imageView.startPoint.set(imageView.lastPoint);
                    // 1 = dragging
                    imageView.touchMode = 1;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (imageView.touchMode == 1) {
                        float deltaX = curr.x - imageView.lastPoint.x;
                        float deltaY = curr.y - imageView.lastPoint.y;
                        // An axis whose scaled content fits the view does not pan. For example,
                        // width 400 at scale 1.5 is 600, which is at most a view width of 720, so
                        // deltaX is 0.
                        if (imageView.contentWidth * imageView.currentScale <= imageView.viewWidth) {
                            deltaX = 0;
                        }
                        if (imageView.contentHeight * imageView.currentScale <= imageView.viewHeight) {
                            deltaY = 0;
                        }
                        imageView.imageMatrix.postTranslate(deltaX, deltaY);
                        imageView.fixTranslation();
                        // The next delta is measured from this move, not from where the touch
                        // began.
                        imageView.lastPoint.set(curr.x, curr.y);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // 0 = no touch mode
                    imageView.touchMode = 0;
                    // Measured against the down position. Down at (100,100) and up at (102,101)
                    // gives diffs 2 and 1, which counts as a click.
                    int xDiff = (int) Math.abs(curr.x - imageView.startPoint.x);
                    int yDiff = (int) Math.abs(curr.y - imageView.startPoint.y);
                    // a movement of less than 3 pixels counts as a click
                    if (xDiff < 3 && yDiff < 3) {
                        imageView.performClick();
                    }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting one finger of a pinch stops dragging until a new ACTION_DOWN.
                    imageView.touchMode = 0;
                    break;
            }

            imageView.setImageMatrix(imageView.imageMatrix);
            imageView.invalidate();
            // Consuming every event keeps the full gesture stream coming to this listener.
            return true;
        }
    }
