package com.ralvenex.uniteoneappexperiencelibrary.pinlock.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import pinlock.PinLockManager;

/** The system's time broadcasts reach the manifest's TimerResetReceiver. */
@RunWith(RobolectricTestRunner.class)
public class TimerResetReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences pinLock = app.getSharedPreferences("pin_lock", Context.MODE_PRIVATE);

    @After
    public void tearDown() throws Exception {
        setPinLockManager(null);
    }

    /** The suite sets a PIN lock up; this app has no way to, so the test puts one in place. */
    private static void setPinLockManager(PinLockManager manager) throws Exception {
        Field instance = PinLockManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, manager);
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timeChangesKeepTheTimerRunningAndOtherBroadcastsLock() throws Exception {
        // Without a PIN lock the receiver leaves everything as it is.
        send(new Intent(Intent.ACTION_TIME_CHANGED));
        assertFalse(pinLock.contains("timer_state"));

        Constructor<PinLockManager> constructor = PinLockManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        setPinLockManager(constructor.newInstance());
        send(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        assertEquals(1, pinLock.getInt("timer_state", -1));
        assertTrue(pinLock.getBoolean("timer_running", false));
        assertFalse(pinLock.getBoolean("locked", false));

        // Any other broadcast to the receiver locks and stops the timer.
        send(new Intent().setComponent(new ComponentName(app, TimerResetReceiver.class)));
        assertTrue(pinLock.getBoolean("locked", false));
        assertEquals(0, pinLock.getInt("timer_state", -1));
        assertFalse(pinLock.getBoolean("timer_running", true));
    }
}
