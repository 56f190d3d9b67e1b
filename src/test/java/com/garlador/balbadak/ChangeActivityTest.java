/*
 * Starts ChangeActivity once for each changemode value and checks that each shows "Loading..."
 * followed by one of six tip strings. It then runs the main looper until eight screens have been
 * started or 300 rounds of 100 ms have passed. It compares the started activity classes and their
 * counts with the table, checks that every loading screen except mode 0 finishes, and checks that
 * the extras passed in reach the next screen.
 */
package com.garlador.balbadak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Loading screen: a tip, then (after two seconds of its own thread) the screen that changemode names. */
@RunWith(RobolectricTestRunner.class)
public class ChangeActivityTest {

    @Test
    public void tipThenTheScreenChangemodeNames() throws InterruptedException {
        // Maps each mode to the screen it should start. Modes 300 and 400, and 3000 and 4000,
        // expect the same class, so that class must be started twice.
        Map<Integer, Class<?>> target = new LinkedHashMap<>();
        target.put(100, EvengoActivity.class);
        target.put(200, StartGroupActivity.class);
        target.put(300, SelectRegionActivity.class);
        target.put(400, SelectRegionActivity.class);
        target.put(1000, EvengoENActivity.class);
        target.put(2000, StartGroupActivity.class);
        target.put(3000, SelectRegionENActivity.class);
        target.put(4000, SelectRegionENActivity.class);
        // Mode 0 expects no screen to start, and the finishing check below expects that loading
        // screen to stay open.
        target.put(0, null);
        Map<Integer, ChangeActivity> screens = new LinkedHashMap<>();
        for (int mode : target.keySet()) {
            // zoneCode is set to the mode itself, so each started intent can be traced back to the
            // mode that caused it.
            Intent in = new Intent(RuntimeEnvironment.getApplication(), ChangeActivity.class).putExtra("changemode", mode)
                    .putExtra("zoneName", "Zone").putExtra("zoneCode", mode).putExtra("roomType", 20).putExtra("mcount", 2)
                    .putExtra("greetings", "hi").putExtra("latitude", 37.5);
            ChangeActivity c = Robolectric.buildActivity(ChangeActivity.class, in).setup().get();
            String text = ((TextView) c.findViewById(R.id.Loading)).getText().toString();
            // "Loading..." is 10 characters and the two newlines make 12, so substring(12) leaves
            // the tip alone.
            assertTrue(text.startsWith("Loading...\n\n"));
            assertTrue(Arrays.asList(c.getString(R.string.change_message1), c.getString(R.string.change_message2),
                    c.getString(R.string.change_message3), c.getString(R.string.change_message4),
                    c.getString(R.string.change_message5), c.getString(R.string.change_message6))
                    .contains(text.substring(12)));
            screens.put(mode, c);
        }
        // the screens all activities started are listed together: each is known by its class and the zone code it carries
        Map<String, Intent> started = new LinkedHashMap<>();
        Map<String, Integer> count = new LinkedHashMap<>();
        // The loop ends when the counts add up to the eight non-null targets, or after 300 rounds
        // (about 30 s). The real sleep gives the screens' own threads time to post, and
        // idleMainLooper then runs what they posted.
        for (int i = 0; i < 300 && count.values().stream().mapToInt(Integer::intValue).sum() < 8; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            // Drains every intent started since the last round, not just one.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                String name = next.getComponent().getClassName();
                count.merge(name, 1, Integer::sum);
                // The key is the class name plus zoneCode, so SelectRegionActivity for modes 300
                // and 400 gives two separate keys.
                started.put(name + next.getIntExtra("zoneCode", 0), next);
            }
        }
        Map<String, Integer> want = new LinkedHashMap<>();
        for (Class<?> c : target.values()) {
            if (c != null) {
                want.merge(c.getName(), 1, Integer::sum);
            }
        }
        // Map equality ignores insertion order, so only the classes and their counts are compared.
        assertEquals(want, count);
        for (Map.Entry<Integer, ChangeActivity> e : screens.entrySet()) {
            assertEquals(e.getKey() != 0, e.getValue().isFinishing());
        }
        // teamNum is expected to be 2, the mcount that was passed in, since the input intent has
        // no teamNum extra.
        for (int mode : new int[] {100, 200, 1000, 2000}) {
            Intent next = started.get(target.get(mode).getName() + mode);
            assertEquals("Zone", next.getStringExtra("zoneName"));
            assertEquals(20, next.getIntExtra("roomType", 0));
            assertEquals(2, next.getIntExtra("teamNum", 0));
            assertEquals("hi", next.getStringExtra("greetings"));
        }
        assertEquals(2, started.get(EvengoActivity.class.getName() + 100).getIntExtra("mcount", 0));
        assertEquals(2, started.get(EvengoENActivity.class.getName() + 1000).getIntExtra("mcount", 0));
        assertEquals(37.5, started.get(EvengoENActivity.class.getName() + 1000).getDoubleExtra("latitude", 0), 0);
        // The group screen gets no mcount extra at all, while the Evengo screens keep it.
        assertFalse(started.get(StartGroupActivity.class.getName() + 200).hasExtra("mcount"));
    }
}
