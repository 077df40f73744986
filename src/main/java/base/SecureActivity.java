package base;

import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity base whose window is kept out of screenshots outside the test environment.
 */
public abstract class SecureActivity extends AppCompatActivity {

    /**
     * Sets FLAG_SECURE unless testEnvironment, as the chat screens do.
     */
    protected void applyTestEnvironment(boolean testEnvironment) {
        if (!testEnvironment) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
