/*
 * Replacement for the grid colour picker library, which no registry here serves: a dialog of
 * colour buttons in the given number of columns; picking one reports its position and colour,
 * Cancel reports onCancel. The button of the default colour is outlined.
 */
package petrov.kristiyan.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

import java.util.ArrayList;

public class ColorPicker {
    public interface OnChooseColorListener {
        void onChooseColor(int position, int color);

        void onCancel();
    }

    private final Context context;
    /**
     * An empty list here gives an empty grid, whereas the library falls back to its own default
     * palette.
     */
    private ArrayList<String> colors = new ArrayList<String>();
    private int defaultColor;
    private int columns = 5;
    private boolean round;
    private OnChooseColorListener listener;

    public ColorPicker(Context context) {
        this.context = context;
    }

    public ColorPicker setColors(ArrayList<String> colors) {
        this.colors = colors;
        return this;
    }

    public ColorPicker setDefaultColorButton(int color) {
        defaultColor = color;
        return this;
    }

    public ColorPicker setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public ColorPicker setOnChooseColorListener(OnChooseColorListener listener) {
        this.listener = listener;
        return this;
    }

    public ColorPicker setRoundColorButton(boolean round) {
        this.round = round;
        return this;
    }

    public void show() {
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(columns);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(grid)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                })
                .create();
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < colors.size(); i++) {
            final int position = i;
            final int color = Color.parseColor(colors.get(i));
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(round ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            shape.setColor(color);
            if (color == defaultColor) {
                shape.setStroke(size / 12, Color.BLACK);
            }
            Button button = new Button(context);
            button.setBackground(shape);
            // A tap reports the colour and closes the dialog at once, with no OK step as in the
            // library.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onChooseColor(position, color);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            grid.addView(button, params);
        }
        dialog.show();
    }
}
