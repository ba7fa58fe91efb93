/*
 * Custom view that draws a progress bar. It paints a rounded grey track, then a gradient-filled
 * rounded bar whose length is percent of the view width, then the "N%" text centred on that bar.
 * setPercent stores the value and asks for a redraw. onLayout caches the view size that onDraw
 * uses for all its geometry.
 */
package com.torrato.quDancing.ui.shop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.torrato.quDancing.R;

public class MySeekBar extends View {


    /**
     * percent is read as parts of 100. height and width are cached in onLayout and stay 0 until
     * the first layout.
     */
    private int percent, height, width;
    private Paint paintBg;
    private Paint paintOn;

    private TextPaint paintText;
    private String text;
    private Rect rect;

    /**
     * Calls init() like the attribute constructors, so all three paints are set up.
     */
    public MySeekBar(Context context) {
        super(context);
        init();
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        //paint
        paintText = new TextPaint();
        paintText.setColor(Color.WHITE);
        paintText.setAntiAlias(true);
        paintText.setStyle(Paint.Style.FILL_AND_STROKE);
        paintText.setStrokeCap(Paint.Cap.ROUND);
        paintText.setStrokeWidth(1);
        paintText.setFlags(Paint.ANTI_ALIAS_FLAG);
        // density is never set on this TextPaint, so the size uses the field's default rather than
        // the screen density.
        paintText.setTextSize(28 * paintText.density);
        paintText.setTextAlign(Paint.Align.CENTER);

        paintBg = new Paint();
        paintBg.setColor(ContextCompat.getColor(getContext(), R.color.color_ebebeb));
        paintBg.setAntiAlias(true);
        paintBg.setStyle(Paint.Style.FILL_AND_STROKE);
        paintBg.setStrokeCap(Paint.Cap.ROUND);
        paintBg.setStrokeWidth(1);
        paintBg.setFlags(Paint.ANTI_ALIAS_FLAG);

        paintOn = new Paint();
        paintOn.setColor(ContextCompat.getColor(getContext(), R.color.primary_color2));
        paintOn.setAntiAlias(true);
        paintOn.setStyle(Paint.Style.FILL_AND_STROKE);
        paintOn.setStrokeCap(Paint.Cap.ROUND);
        paintOn.setStrokeWidth(1);
        paintOn.setFlags(Paint.ANTI_ALIAS_FLAG);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached here because onDraw builds every shape from these two values.
        height = getHeight();
        width = getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A corner radius of half the height makes both ends semicircular, e.g. height 40 gives
        // radius 20.
        canvas.drawRoundRect(0, 0, width, height, height / 2, height / 2, paintBg);

        // The gradient always spans the full width, so a short bar shows only the colours near the
        // left end.
        LinearGradient linearGradient = new LinearGradient(0, 0, width, 0, ContextCompat.getColor(getContext(), R.color.progress_first_red),
                ContextCompat.getColor(getContext(), R.color.primary_color2), Shader.TileMode.CLAMP);
        paintOn.setShader(linearGradient);
        // Fill width uses integer math: width 300 and percent 45 give 300*45/100 = 135 px.
        canvas.drawRoundRect(0, 0, ((width) * percent / 100), height, height / 2, height / 2, paintOn);
        text = percent + "%";


        rect = new Rect();
        // Bounds are measured from the first character only. The baseline rect.height() -
        // rect.bottom + (height - rect.height()) / 2 puts that glyph box in the vertical middle of
        // the bar.
        paintText.getTextBounds(text, 0, 1, rect);
        // x = width*percent/200 is the midpoint of the filled part (300 and 45 give 67), and
        // CENTER alignment centres the text on it.
        canvas.drawText(text, (width) * percent / 200, rect.height() - rect.bottom + (height - rect.height()) / 2, paintText);


    }

    //change the value
    public void setPercent(int percent) {
        // postInvalidate lets this be called from a non-UI thread.
        this.percent = percent;
        postInvalidate();
    }


}
