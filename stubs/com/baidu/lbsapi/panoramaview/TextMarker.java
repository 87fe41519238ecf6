// Stand-in for the Baidu panorama SDK's TextMarker: a text label at a point.
package com.baidu.lbsapi.panoramaview;

import com.baidu.lbsapi.tools.Point;

public class TextMarker {
    Point position;
    String text;
    int fontColor;
    int fontSize;
    int bgColor;

    public void setMarkerPosition(Point position) {
        this.position = position;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setFontColor(int color) {
        fontColor = color;
    }

    public void setFontSize(int size) {
        fontSize = size;
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    public void setPadding(int left, int top, int right, int bottom) {
    }
}
