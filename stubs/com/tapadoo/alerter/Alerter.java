// Stand-in for the Alerter library, which no registry here serves: show() puts the title and text, in the given
// text appearances on the given background colour, in a view at the top of the activity's window; a tap hides it.
package com.tapadoo.alerter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Alerter {
    private final Activity activity;
    private final LinearLayout alert;
    private final TextView title, text;

    private Alerter(Activity activity) {
        this.activity = activity;
        alert = new LinearLayout(activity);
        alert.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        alert.setPadding(padding, padding * 2, padding, padding);
        title = new TextView(activity);
        text = new TextView(activity);
        alert.addView(title);
        alert.addView(text);
        alert.setOnClickListener(v -> ((ViewGroup) v.getParent()).removeView(v));
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public Alerter setText(String text) {
        this.text.setText(text);
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        alert.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        return this;
    }

    public Alerter setTitleAppearance(int textAppearance) {
        TextViewCompat.setTextAppearance(title, textAppearance);
        return this;
    }

    public Alerter setTextAppearance(int textAppearance) {
        TextViewCompat.setTextAppearance(text, textAppearance);
        return this;
    }

    /**
     * The alert stays until tapped; the library's alert animates in and hides itself after a set
     * time.
     */
    public void show() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(alert,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }
}
