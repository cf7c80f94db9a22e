package com.alibaba.wireless.omni.layout.effect.utils;

import com.alibaba.wireless.omni.layout.anim.ALog;

/**
 * Lazy singleton without locking.
 */
public class CurveManager {
    private CurveManager(){}
    private static final String TAG = "CurveManager";
    private static CurveManager mCurveManager;

    public static CurveManager getInstance() {
        if(mCurveManager == null){
            mCurveManager = new CurveManager();
        }
        return mCurveManager;
    }

    /**
     * 直线方程 y=kx+b
     * @param x
     * @param k
     * @param b
     * @return y
     */
    public float straightLine(float x,float k,float b) {
        return k * x + b;
    }

    /**
     * 直线角度方程x坐标
     * @param k 直线方程的K值
     * @param distance x,y距离
     * @return x
     */
    public float getStraightLineX(float k,float distance){
        // Projects a distance onto the x axis along slope k. Example: k 1 and distance 100 give
        // about 70.7.
        double sit = Math.atan(k);
        float x = (float) (distance * Math.cos(sit));
        return x;
    }

    /**
     * 计算两点之间的K
     * @param absX 距离X
     * @param absY 距离Y
     * @return k
     */
    public float getStaightLineK(float absX,float absY) {
        float figure = absY / absX;
        // A negative absY flips the sign. For instance, absX 100 and absY -50 return 0.5, while
        // absX -100 and absY 50 return -0.5.
        if (absY < 0) {
            return figure * -1;
        }
        return figure;
    }

    /**
     * y=ax2+bx+c  三元方程求出a,b,c三个未知数
     *  0 * a + 0 * b + c = 0
     *  distance^2 * a + distance * b + c = startY - endY
     * (distance/2-10)^2 * a + (distance/2-10) * b + c = 100
     * 将方程组转换为矩阵
     * fist[0][0] * x + fist[0][1] * y + fist[0][2] * z - fist[0][3] = 0
     * fist[1][0] * x + fist[1][1] * y + fist[1][2] * z - fist[1][3] = 0
     * fist[2][0] * x + fist[2][1] * y + fist[2][2] * z - fist[2][3] = 0
     *
     * @param startX 起始坐标x
     * @param startY 起始坐标y
     * @param endX 结束坐标X
     * @param endY 结束坐标Y
     */
    public double[] getParabolaParams(int startX, int startY, int endX, int endY){
        int distance = endX - startX;
        int ax2 = 0;
        int c = 0;
        // Since ax2 and c are 0, this is distance / 2 - 10 in integer division. Example: startX 0
        // and endX 300 give centerX 140 and centerY 100.
        int centerX = (distance - ax2)/2 - 10;
        int centerY = c + 100;
        double fist[][] = { { 0, ax2, 1, c },
                { distance * distance, distance, 1, startY - endY },
                { centerX * centerX, centerX, 1, centerY } };
        double[] params = ParabolaEffectUtils.getParabolaParams(fist);
        // Null means the system has no unique solution, for example when distance is 0.
        if (null == params) {
            ALog.e(TAG, "坐标有问题，抛物线方程无解");
            return null;
        }
        return params;
    }

}
