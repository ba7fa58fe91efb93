package com.torrato.quDancing.videoview;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 自动换行的TextView: text set with setAutoSplitText breaks at any character when a line is full,
 * instead of only between words, so every line is filled to the view's width. The breaks are worked
 * out again whenever the width changes.
 */
public class AutoSplitTextView extends AppCompatTextView {

    private String mRawText;

    private final Runnable mSplitTask = new Runnable() {
        @Override
        public void run() {
            int available = getWidth() - getPaddingLeft() - getPaddingRight();
            if (mRawText != null && available > 0) {
                setText(splitText(mRawText, available));
            }
        }
    };

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoSplitText(String text) {
        mRawText = text;
        setText(text);
        // Before the first layout the width is unknown; onSizeChanged splits then.
        if (getWidth() > 0) {
            post(mSplitTask);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRawText != null && w != oldw) {
            post(mSplitTask);
        }
    }

    /**
     * Keeps the text's own line breaks and adds one before each character that would overflow, e.g.
     * "abcdef" in a width of four characters gives "abcd\nef".
     */
    private String splitText(String rawText, int available) {
        Paint paint = getPaint();
        String[] lines = rawText.replace("\r", "").split("\n", -1);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (paint.measureText(line) <= available) {
                out.append(line);
            } else {
                float lineWidth = 0;
                for (int j = 0; j < line.length(); j++) {
                    char c = line.charAt(j);
                    float charWidth = paint.measureText(String.valueOf(c));
                    if (lineWidth + charWidth > available && lineWidth > 0) {
                        out.append('\n');
                        lineWidth = 0;
                    }
                    lineWidth += charWidth;
                    out.append(c);
                }
            }
            if (i < lines.length - 1) {
                out.append('\n');
            }
        }
        return out.toString();
    }
}
