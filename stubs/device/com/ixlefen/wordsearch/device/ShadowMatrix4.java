/* Device and renderer stand-in for the Robolectric host: no GL, no libGDX natives here. */
package com.ixlefen.wordsearch.device;

import com.badlogic.gdx.math.Matrix4;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Column-major 4x4 matrices, as libGDX keeps them. */
@Implements(value = Matrix4.class, isInAndroidSdk = false)
public class ShadowMatrix4 {
    /** mata = mata * matb */
    @Implementation
    public static void mul(float[] mata, float[] matb) {
        float[] r = new float[16];
        for (int col = 0; col < 4; col++)
            for (int row = 0; row < 4; row++) {
                float sum = 0;
                for (int k = 0; k < 4; k++)
                    sum += mata[k * 4 + row] * matb[col * 4 + k];
                r[col * 4 + row] = sum;
            }
        System.arraycopy(r, 0, mata, 0, 16);
    }

    /** Inverts in place by Gauss-Jordan elimination; false, and unchanged, when singular. */
    @Implementation
    public static boolean inv(float[] values) {
        // Works in double precision, so results can differ in the last bits from libGDX's native
        // float code.
        double[][] a = new double[4][8];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++)
                a[row][col] = values[col * 4 + row];
            a[row][4 + row] = 1;
        }
        for (int c = 0; c < 4; c++) {
            int pivot = c;
            for (int r = c + 1; r < 4; r++)
                if (Math.abs(a[r][c]) > Math.abs(a[pivot][c]))
                    pivot = r;
            if (a[pivot][c] == 0)
                return false;
            double[] t = a[c];
            a[c] = a[pivot];
            a[pivot] = t;
            double p = a[c][c];
            for (int k = 0; k < 8; k++)
                a[c][k] /= p;
            for (int r = 0; r < 4; r++)
                if (r != c) {
                    double f = a[r][c];
                    for (int k = 0; k < 8; k++)
                        a[r][k] -= f * a[c][k];
                }
        }
        for (int row = 0; row < 4; row++)
            for (int col = 0; col < 4; col++)
                values[col * 4 + row] = (float) a[row][4 + col];
        return true;
    }

    /** Multiplies the vector (x, y, z, 1) by mat and divides by w. */
    @Implementation
    public static void prj(float[] mat, float[] vec) {
        prj(mat, vec, 0, 1, 3);
    }

    @Implementation
    public static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
        for (int i = 0; i < numVecs; i++) {
            int o = offset + i * stride;
            float x = vecs[o], y = vecs[o + 1], z = vecs[o + 2];
            float w = 1 / (x * mat[3] + y * mat[7] + z * mat[11] + mat[15]);
            vecs[o] = (x * mat[0] + y * mat[4] + z * mat[8] + mat[12]) * w;
            vecs[o + 1] = (x * mat[1] + y * mat[5] + z * mat[9] + mat[13]) * w;
            vecs[o + 2] = (x * mat[2] + y * mat[6] + z * mat[10] + mat[14]) * w;
        }
    }
}
