/*
 * Holds one detected plate's score and four corners. Each getter returns the field's own mutable
 * Point, so a change made through either is seen by both.
 */
package com.dortefen.wnn.scene.cv.licenceplate;

import android.graphics.Point;

/**
 * 车牌检测结果：得分和车牌四个角，依次为左上、右上、右下、左下，原图像素坐标
 */
public class PlatePoints {
    public int score;
    public Point p1 = new Point();
    public Point p2 = new Point();
    public Point p3 = new Point();
    public Point p4 = new Point();

    public Point getP1() {
        return p1;
    }

    public Point getP2() {
        return p2;
    }

    public Point getP3() {
        return p3;
    }

    public Point getP4() {
        return p4;
    }
}
