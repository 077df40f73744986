/*
 * Builds one padded text row, appends it to a column and returns it so the caller can attach a
 * click listener.
 */
package sheets;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text rows of the sheets.
 */
final class SheetRows {
    static TextView add(LinearLayout layout, String text) {
        final TextView row = new TextView(layout.getContext());
        // 16 dp converted to pixels; at density 2.0 that is 32 px, and the cast drops any
        // fraction.
        final int padding = (int) (16 * layout.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(16);
        row.setText(text);
        layout.addView(row);
        return row;
    }
}
