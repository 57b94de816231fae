/*
 * Replacement for the line colour picker library, which no registry here serves: draws the colours
 * as one line of equal segments, the selected one at full height; a touch selects the touched
 * segment's colour and tells the listener.
 */
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LineColorPicker extends View {
    private final Paint paint = new Paint();
    private int[] colors = new int[0];
    private int selected;
    private OnColorChangedListener listener;

    /**
     * XML attributes such as colours or orientation are ignored here, whereas the library reads
     * them.
     */
    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selected = color;
        invalidate();
    }

    public int getColor() {
        return selected;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = (float) getWidth() / Math.max(colors.length, 1);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            float inset = colors[i] == selected ? 0 : getHeight() / 4f;
            canvas.drawRect(i * width, inset, (i + 1) * width, getHeight() - inset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (colors.length == 0 || getWidth() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int i = Math.min(Math.max((int) (event.getX() * colors.length / getWidth()), 0), colors.length - 1);
            setSelectedColor(colors[i]);
            if (listener != null) {
                listener.onColorChanged(selected);
            }
            performClick();
        }
        return true;
    }
}
