/*
 * Solves a three-equation linear system given as an augmented 3x4 matrix, using Gauss-Jordan
 * elimination in place. The input array is overwritten, and the solution is read from the last
 * column.
 */
package com.alibaba.wireless.omni.layout.effect.utils;

/**
 * 抛物方程求解类(线性代数求解方程组)
 */
public class ParabolaEffectUtils {

    /**
     * Returns {x, y, z}, or null when some column has no non-zero pivot.
     */
    public static double[] getParabolaParams(double[][] fist) {
        double[] result = null;
        if (allColMethod(fist)) {
            result = showMatrix(fist);
        } else {
            System.out.println("no sole");
        }
        return result;
    }

    private static void swapRows(double[][] m, int r1, int r2) {
        for (int i = 0; i < m[r1].length; i++) {
            double d = m[r1][i]; // 交换两行
            m[r1][i] = m[r2][i];
            m[r2][i] = d;
        }
    }

    private static void mulRow(double[][] m, double d, int r) {
        for (int i = 0; i < m[r].length; i++) { // 对每个元素均乘以D
            m[r][i] *= d;
        }
    }

    private static void addRow(double[][] m, double d, int r1, int r2) {
        for (int i = 0; i < m[r1].length; i++) {
            m[r2][i] += m[r1][i] * d; // 将r1行乘以d后加到r2行
        }
    }

    private static double[] showMatrix(double[][] m) {
        System.out.println("方程的解为：x=" + m[0][3] + " y=" + m[1][3] + " z="
                + m[2][3]);
        return new double[]{m[0][3], m[1][3], m[2][3]};
    }

    private static double[][] createMatrix() {
        return new double[][]{
                {0* 0, 0, 1, 0},
                {300* 300, 300, 1, 0},
                {(300 / 2)*(300 / 2), 300 / 2, 1, 300}};
    }

    /**
     * Scales the pivot row so the diagonal becomes 1, then subtracts multiples of it from every
     * other row, above and below, to clear the column.
     */
    private static void colMethod(double[][] matrix, int col) {
        //对对角线的值归一化
        mulRow(matrix, 1 / matrix[col][col], col);//row1 *= 1 / [0][0]

        //对其他行处理 将该列其他行都处理为0 对角线处理为1
        for (int row = 0; row < matrix.length; row++) {
            if (row != col) {
                addRow(matrix, -matrix[row][col], col, row);
            }
        }
    }

    /**
     * Finds the first row at or below col with a non-zero entry, using exact comparison, and swaps
     * it into the pivot position.
     */
    private static boolean foundZero(double[][] matrix, int col) {
        for (int row = col; row < matrix.length; row++) {
            if (matrix[row][col] != 0) {
                swapRows(matrix, row, col);
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the columns in order, leaving the left 3x3 as the identity. For example, the rows
     * {1,0,0,2}, {0,2,0,4} and {0,0,1,5} give {2,2,5}.
     */
    private static boolean allColMethod(double[][] matrix) {
        for (int i = 0; i < matrix.length; i++) {
            if (!foundZero(matrix, i)) {
                return false;
            }
            colMethod(matrix, i);
        }
        return true;
    }
}
