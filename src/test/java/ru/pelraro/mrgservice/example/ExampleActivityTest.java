/*
 * Checks that starting ExampleActivity ends with its showcase loaded.
 */
package ru.pelraro.mrgservice.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {
    @Test
    public void showcaseLoadsAndOpens() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // The load callback waits on the main looper, so the flag is set only after idle().
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mShowcaseLoaded);
    }
}
