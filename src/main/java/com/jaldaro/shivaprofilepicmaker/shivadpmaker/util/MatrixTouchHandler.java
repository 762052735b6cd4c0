/*
 * Turns one- or two-finger touch gestures into step-by-step transforms on a Matrix owned by the
 * caller, and tells the listener after every move. Down events record start coordinates, move
 * events record current ones, and setPolyToPoly maps start to current: with one point this gives a
 * translation, with two it also rotates and scales. After each move the current points become the
 * new start, so each step adds only the change since the previous event.
 */
package com.jaldaro.shivaprofilepicmaker.shivadpmaker.util;

import android.graphics.Matrix;
import android.view.MotionEvent;

public class MatrixTouchHandler {
    private Matrix matrix;
    private OnMatrixChangedListener listener;
    private int pointerCount;

    private Matrix tempMatrix;
    /**
     * Holds x,y for up to two pointers: slots 0-1 for the first pointer and 2-3 for the second,
     * matching index = pointerIndex * 2.
     */
    private float[] startPoints;
    private float[] currentPoints;

    /**
     * Start of the first active pair: it becomes 2 after the pointer with id 0 lifts, so a lone
     * remaining finger reads and writes the second pair.
     */
    private int offset = 0;

    public MatrixTouchHandler(Matrix m, OnMatrixChangedListener l) {
        tempMatrix = new Matrix();
        startPoints = new float[4];
        currentPoints = new float[4];

        matrix = m;
        listener = l;
    }

    public void onTouchEvent(MotionEvent event) {
        // Events with three or more pointers are ignored entirely.
        if (event.getPointerCount() > 2)
            return;

        int action = event.getActionMasked();
        int pointerIndex = event.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = pointerIndex * 2;
                startPoints[index] = event.getX(pointerIndex);
                startPoints[index + 1] = event.getY(pointerIndex);
                pointerCount++;
                offset = 0;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: {
                if (event.getPointerId(pointerIndex) == 0)
                    offset = 2;
                pointerCount--;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                pointerCount = 0;
                break;
            case MotionEvent.ACTION_MOVE: {
                for (int i = 0; i < pointerCount; i++) {
                    int index = offset + (i * 2);
                    currentPoints[index] = event.getX(i);
                    currentPoints[index + 1] = event.getY(i);
                }

                tempMatrix.setPolyToPoly(startPoints, offset, currentPoints, offset, pointerCount);

                // postConcat applies the step after the existing transform; for example, one
                // finger moving from (100,200) to (110,195) shifts the matrix by (10,-5).
                matrix.postConcat(tempMatrix);
                if (listener != null)
                    listener.onMatrixChanged(matrix);

                System.arraycopy(currentPoints, 0, startPoints, 0, currentPoints.length);

                break;
            }
        }
    }

    public interface OnMatrixChangedListener {
        void onMatrixChanged(Matrix matrix);
    }
}
