package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;

/**
 * Dialog whose content view draws its own background and spans most of the screen width.
 */
public class OptionsDialog extends Dialog {

    public OptionsDialog(Context context) {
        super(context);
    }

    /**
     * Call after setContentView with the content's root: the window background becomes
     * transparent and the root at least 90% of the screen wide.
     */
    public void setRootLayout(LinearLayout rootLayout) {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootLayout.setMinimumWidth((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9f));
    }
}
