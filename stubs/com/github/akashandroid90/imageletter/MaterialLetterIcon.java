// Stand-in for com.github.akashandroid90.imageletter.MaterialLetterIcon (not served by any
// registry): an ImageView that, while it holds no image, draws a filled circle in the shape colour
// with the letter (or the initials of the words) centred on it.
package com.github.akashandroid90.imageletter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class MaterialLetterIcon extends ImageView {

    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean initials;
    private int initialsNumber = 1;
    private String letter = "";

    public MaterialLetterIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        shapePaint.setColor(Color.GRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setLetterSize(18);
    }

    public void setInitials(boolean initials) {
        this.initials = initials;
        invalidate();
    }

    public void setInitialsNumber(int initialsNumber) {
        this.initialsNumber = initialsNumber;
        invalidate();
    }

    /** Text size in sp. */
    public void setLetterSize(int letterSize) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, letterSize,
                getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setShapeColor(int color) {
        shapePaint.setColor(color);
        invalidate();
    }

    /** Shows the letter in place of any image set before. */
    public void setLetter(String text) {
        letter = text == null ? "" : text.trim();
        setImageDrawable(null);
        invalidate();
    }

    /** The first letter of the text, or with initials on the first letters of its first words. */
    private String getShownText() {
        if (letter.isEmpty()) {
            return "";
        }
        if (!initials) {
            return letter.substring(0, 1).toUpperCase();
        }
        StringBuilder sb = new StringBuilder();
        for (String word : letter.split("\\s+")) {
            if (sb.length() == initialsNumber) {
                break;
            }
            sb.append(word.charAt(0));
        }
        return sb.toString().toUpperCase();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, Math.min(cx, cy), shapePaint);
        canvas.drawText(getShownText(), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
    }
}
