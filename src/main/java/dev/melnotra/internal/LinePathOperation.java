/*
 * Path operation that adds a straight line to (lineX, lineY).
 */
package dev.melnotra.internal;

import com.google.android.material.shape.ShapePath;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LinePathOperation extends ShapePath.PathOperation {
    public float lineX;
    public float lineY;

    @Override
    public final void applyToPath(Matrix matrix, Path path) {
        // The path is moved into the operation's own space by the inverse matrix, extended there,
        // then moved back.
        Matrix matrix2 = this.matrix;
        matrix.invert(matrix2);
        path.transform(matrix2);
        path.lineTo(this.lineX, this.lineY);
        path.transform(matrix);
    }
}
