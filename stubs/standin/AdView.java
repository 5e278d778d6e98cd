/*
 * Shared by the banner and template ad stand-ins of Xiaomi's ad mediation SDK: the plain view that
 * shows in place of an ad, a solid colour with the word "Ad".
 */
package standin;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView {

    /**
     * Puts the view into the container in place of what it held. A click on it runs onClick.
     */
    public static View attach(ViewGroup container, int colour, Runnable onClick) {
        TextView view = new TextView(container.getContext());
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(colour);
        view.setOnClickListener(v -> onClick.run());
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
