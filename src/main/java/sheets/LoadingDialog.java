/*
 * A dialog that cannot be cancelled and shows a spinner, with a text line under it when a message
 * is given, on a transparent window. Callers choose the spinner's visibility each time they show
 * it.
 */
package sheets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Undismissable dialog with a spinner and an optional message.
 */
public class LoadingDialog extends Dialog {
    private final ProgressBar progressBar;

    public LoadingDialog(Context context, String message) {
        super(context);
        // Back presses and outside touches do not close it, so it stays open until code calls
        // dismiss().
        setCancelable(false);
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        progressBar = new ProgressBar(context);
        layout.addView(progressBar);
        if (message != null) {
            final TextView text = new TextView(context);
            text.setText(message);
            layout.addView(text);
        }
        setContentView(layout);
        // The transparent window background means only the spinner and the text are drawn, with no
        // dialog frame around them.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shows the dialog with its spinner in the given View visibility.
     */
    public void show(int progressVisibility) {
        // Takes View visibility constants: INVISIBLE keeps the spinner's space, and GONE collapses
        // it.
        progressBar.setVisibility(progressVisibility);
        show();
    }
}
