/*
 * Renders two ARGB_8888 bitmaps for a marker: c holds an icon and fixed text, and d holds the
 * title a, a vertical divider and a subtitle. The constructor draws c only when b is true. That
 * call also sets j, which b() uses as the minimum height of d. d is first drawn, and then redrawn,
 * on each call to a(String), so a(String) must be called before d is read. When b is false, j
 * stays 0 and d takes only its own text height. toBundle tags the bundle with marker type 1004
 * before delegating to the superclass.
 */
package com.baidu.pano.platform.comapi.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

import com.baidu.pano.platform.c.h_2;

public class b_2
  extends a_2
{
  /**
   * Stays null unless the constructor ran a() because b was true.
   */
  public Bitmap c;
  public Bitmap d;
  /**
   * Height of c, or 0 when a() never ran.
   */
  private int j;
  private String k;
  /**
   * Text size given to every Paint here. f is the left inset before the title or icon, g is the
   * margin after the last text, and h and i are the top and bottom insets.
   */
  private int e;
  private int f;
  private int g;
  private int h;
  private int i;
  public boolean b;
  public String a;
  
  public b_2(Context context, boolean shortened, String title)
  {
    this.e = h_2.a(12.0F, context);
    this.f = h_2.a(5, context);
    this.g = h_2.a(5, context);
    this.h = h_2.a(8, context);
    this.i = h_2.a(8, context);
    this.b = shortened;
    this.a = title;
    if (this.b) {
      a();
    }
  }
  
  // Draws the label bitmap with the title, a divider and the text set through a(String)
  private void b()
  {
    Canvas canvas = new Canvas();
    Paint paint = new Paint();
    paint.setSubpixelText(true);
    paint.setAntiAlias(true);
    paint.setTextSize(this.e);
    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
    // Width example, with f and g taken as 10, a 60 px title and a 40 px subtitle:
    // 10+60+10+30+2+40 = 152. The 30+2 is a 15 px gap, the 2 px divider, and another 15 px gap.
    int titleWidth = (int)paint.measureText(this.a);
    int textHeight = (int)Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    int subtitleWidth = (int)paint.measureText(this.k);
    int width = this.f + titleWidth + this.g + 30 + 2 + subtitleWidth;
    int height = this.h + textHeight + this.i;
    // Keeps d at least as tall as c, so both bitmaps share one height when b is true.
    if (this.j > height) {
      height = this.j;
    }
    this.d = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    canvas.setBitmap(this.d);
    canvas.drawColor(0);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(-11642518);
    canvas.drawRoundRect(new RectF(0.0F, 0.0F, width, height), 10.0F, 10.0F, paint);
    if (this.b)
    {
      // The square rect covers all but the right 20 px of the rounded rect. This squares the left
      // corners and keeps the right ones round. The bitmap is already sized, so only the rect
      // shrinks.
      width -= 20;
      canvas.drawRect(new Rect(0, 0, width, height), paint);
    }
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(-1315344);
    canvas.drawRect(new Rect(this.f + titleWidth + 15, this.h, this.f + titleWidth + 15 + 2, height - this.i), paint);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(-1315344);
    // Centres the text box vertically. Its top is height/2 - textHeight/2, and adding -ascent
    // turns that top into a baseline. For example, height 30 and textHeight 16 give a top of 7.
    canvas.drawText(this.a, this.f + 0, 0.0F - fontMetrics.ascent + height / 2 - textHeight / 2, paint);
    paint.setColor(-13400577);
    canvas.drawText(this.k, titleWidth + this.f + 30 + 2, height / 2 + (0.0F - fontMetrics.ascent) - textHeight / 2, paint);
  }
  
  // Draws the "进入" bitmap with the icon; its height is kept as the minimum label height
  private void a()
  {
    Canvas canvas = new Canvas();
    Paint paint = new Paint();
    paint.setSubpixelText(true);
    paint.setAntiAlias(true);
    paint.setTextSize(this.e);
    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
    int textWidth = (int)paint.measureText("进入");
    int textHeight = (int)Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    int iconHeight = com.baidu.pano.platform.b.a_2.a.getHeight();
    int width = textWidth + com.baidu.pano.platform.b.a_2.a.getWidth() + this.f + this.g + 15;
    // The taller of the icon and the text, plus both insets.
    this.j = (iconHeight <= textHeight ? textHeight : iconHeight) + this.h + this.i;
    this.c = Bitmap.createBitmap(width, this.j, Bitmap.Config.ARGB_8888);
    canvas.setBitmap(this.c);
    canvas.drawColor(0);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(-13400577);
    RectF rectF = new RectF(0.0F, 0.0F, width, this.j);
    // Starting at x=20, this rect squares the right corners and leaves the left 20 px rounded, the
    // reverse of d's shape.
    Rect rect = new Rect(20, 0, width, this.j);
    canvas.drawRoundRect(rectF, 10.0F, 10.0F, paint);
    canvas.drawRect(rect, paint);
    canvas.drawBitmap(com.baidu.pano.platform.b.a_2.a, this.f, this.j / 2 - com.baidu.pano.platform.b.a_2.a.getHeight() / 2, paint);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(-1315344);
    canvas.drawText("进入", this.f + com.baidu.pano.platform.b.a_2.a.getWidth() + 15, 0.0F - fontMetrics.ascent + this.j / 2 - textHeight / 2, paint);
  }
  
  /**
   * A new d is made on each call and the reference is replaced, so callers holding the old bitmap
   * keep the stale one.
   */
  public void a(String subtitle)
  {
    this.k = subtitle;
    b();
  }
  
  @Override
  public Bundle toBundle(String key, Bundle bundle)
  {
    bundle.putInt("markerType", 1004);
    return super.toBundle(key, bundle);
  }
}
