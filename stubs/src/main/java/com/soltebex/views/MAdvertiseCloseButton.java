// Stand-in for the SolteBex mediation SDK's close button (com.soltebex), which no registry serves: a
// round "X" button of the given size in dp.
package com.soltebex.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class MAdvertiseCloseButton extends TextView {

    public MAdvertiseCloseButton(Context context, int sizeDp) {
        super(context);
        int size = (int) (sizeDp * context.getResources().getDisplayMetrics().density);
        setWidth(size);
        setHeight(size);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size / 2f);
        setPadding(0, 0, 0, 0);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.DKGRAY);
        setBackground(background);
        setText("X");
    }
}
