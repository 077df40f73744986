/*
 * Checks that AppLogger.init with false keeps the saved "logger_enabled" setting, while init with
 * true applies the settings just built and saves them.
 */
package logging;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {

    /**
     * An empty log gives "", so endsWith fails and the assertFalse also passes when nothing was
     * logged at all.
     */
    private static String lastLine() {
        List<String> lines = AppLogger.Companion.lines();
        return lines.isEmpty() ? "" : lines.get(lines.size() - 1);
    }

    @Test
    public void initTakesTheSavedSettingsUnlessTheyAreReset() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences settings = CommonSharedPreferencesManager.getInstance(app).getLoggerSettings();

        settings.edit().putBoolean("logger_enabled", false).commit();
        AppLogger.init(app, false);
        AppLogger.info("while switched off");
        // endsWith is used because each logged line carries text before the message.
        assertFalse(lastLine().endsWith("while switched off"));

        // Built before init(app, true), so these settings replace the saved false, as the last
        // assertion confirms.
        new AppLogger.Builder().setEnabled(true).build();
        AppLogger.init(app, true);
        AppLogger.info("after the reset");
        assertTrue(lastLine().endsWith("after the reset"));
        assertTrue(settings.getBoolean("logger_enabled", false));
    }
}
