package company.librate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small replacement for the rating library's dialog. "Rate" records, across starts, that the user
 * rated, so isRate() turns true; "Not now" closes it and, when finishOnDecline is set, finishes the
 * activity that showed it. No store page is opened.
 */
public class RateDialog extends Dialog {
    private static final String PREFERENCES = "company.librate", KEY_RATED = "rated";
    private final SharedPreferences preferences;

    public RateDialog(final Context context, String message, final boolean finishOnDecline) {
        super(context);
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(message);
        Button rate = new Button(context);
        rate.setText("Rate");
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.edit().putBoolean(KEY_RATED, true).apply();
                dismiss();
            }
        });
        Button decline = new Button(context);
        decline.setText("Not now");
        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (finishOnDecline) {
                    ((Activity) context).finish();
                }
            }
        });
        layout.addView(text);
        layout.addView(rate);
        layout.addView(decline);
        setContentView(layout);
    }

    public boolean isRate() {
        return preferences.getBoolean(KEY_RATED, false);
    }
}
