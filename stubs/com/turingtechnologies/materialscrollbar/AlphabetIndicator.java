// Stand-in for the material scroll bar library (a small working replacement): the alphabet
// indicator, a bubble that shows the letter of the position being dragged to.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AlphabetIndicator extends TextView {
    public AlphabetIndicator(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        setTextSize(24);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }
}
