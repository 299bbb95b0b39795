/*
 * Holds its own copy of nine floats and inverts them as the adjugate divided by the determinant.
 */
package lorrolin.com.editormodulecommon.utils;

/**
 * A 3x3 matrix in android.graphics.Matrix's value order.
 */
public class Matrix3 {
    private final float[] values;

    public Matrix3(float[] values) {
        this.values = values.clone();
    }

    public float[] getValues() {
        return values.clone();
    }

    /**
     * The inverse through the adjugate.
     */
    public Matrix3 inverseMatrix() {
        float[] m = values;
        float[] adjugate = {
                m[4] * m[8] - m[5] * m[7], m[2] * m[7] - m[1] * m[8], m[1] * m[5] - m[2] * m[4],
                m[5] * m[6] - m[3] * m[8], m[0] * m[8] - m[2] * m[6], m[2] * m[3] - m[0] * m[5],
                m[3] * m[7] - m[4] * m[6], m[1] * m[6] - m[0] * m[7], m[0] * m[4] - m[1] * m[3]};
        // Expanded along the first row: {2,0,10, 0,2,20, 0,0,1} gives adjugate {2,0,-20, 0,2,-40,
        // 0,0,4}, determinant 4 and inverse {0.5,0,-5, 0,0.5,-10, 0,0,1}; a determinant of 0 turns
        // the entries infinite or NaN.
        float determinant = m[0] * adjugate[0] + m[1] * adjugate[3] + m[2] * adjugate[6];
        for (int i = 0; i < 9; i++) {
            adjugate[i] /= determinant;
        }
        return new Matrix3(adjugate);
    }
}
