/*
 * Builds the about screen in code instead of from a layout: a white vertical LinearLayout with a
 * back button and five text views, two of which show the subclass's version name and build date.
 * The back button pops the parent fragment manager's back stack, so the screen returns only if it
 * was added to that back stack.
 */
package app.dnd;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.resources.StringResources;
import app.resources.ViewIds;

/**
 * About screen shown over the screen it was added to: app name, version and build date, with a
 * back button that returns to that screen.
 */
public abstract class BaseAboutFragment extends Fragment {

    protected abstract String getVersionName();

    protected abstract String getBuildDate();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Keeps touches from reaching the screen underneath.
        layout.setClickable(true);
        final ImageButton back = new ImageButton(inflater.getContext());
        back.setId(ViewIds.back_button);
        back.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        back.setBackgroundColor(Color.TRANSPARENT);
        back.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        layout.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addText(layout, 0, getString(StringResources.app_name), 22);
        addText(layout, 0, getString(StringResources.version), 14);
        addText(layout, ViewIds.version_text_view, getVersionName(), 18);
        addText(layout, 0, getString(StringResources.build_date), 14);
        addText(layout, ViewIds.build_date_text_view, getBuildDate(), 18);
        return layout;
    }

    private static void addText(LinearLayout layout, int id, String text, int sizeSp) {
        final TextView view = new TextView(layout.getContext());
        // 0 means no id, so the three label texts keep the default id and only the two values can
        // be found by id.
        if (id != 0) {
            view.setId(id);
        }
        // 8 dp converted to pixels with the screen density. At density 2.0 this is 16 px, giving
        // 64 px on the left and right and 16 px on top.
        final int padding = (int) (8 * layout.getResources().getDisplayMetrics().density);
        view.setPadding(4 * padding, padding, 4 * padding, 0);
        // With a single argument, setTextSize reads the value as sp.
        view.setTextSize(sizeSp);
        view.setText(text);
        layout.addView(view);
    }
}
