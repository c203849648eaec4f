/*
 * Checks that RangeData and SettingsData rebuild their fields from the string their toString
 * gives, and that restore keeps the current fields when it can't read a string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringMapStoreTest {

    @Test
    public void rangeDataIsRestoredFromItsString() {
        RangeData range = new RangeData();
        range.minValue = 3L;
        // Above the int range, so the round trip must keep the full long.
        range.maxValue = 9000000000L;
        RangeData back = new RangeData(range.toString());
        assertEquals(Long.valueOf(3L), back.minValue);
        assertEquals(Long.valueOf(9000000000L), back.maxValue);
    }

    @Test
    public void settingsDataIsRestoredFromItsString() {
        SettingsData settings = new SettingsData();
        settings.startTime = 1700000000000L;
        settings.enabled = true;
        SettingsData back = new SettingsData(settings.toString());
        assertEquals(Long.valueOf(1700000000000L), back.startTime);
        assertEquals(Boolean.TRUE, back.enabled);
        // visible was never set, so it must come back null rather than false.
        assertNull(back.visible);
    }

    @Test
    public void unreadableStringsLeaveTheFields() {
        // Text that isn't a map, a map holding only a key named first, and null.
        for (String unreadable : new String[] {"not a map", "{\"first\": 1}", null}) {
            RangeData range = new RangeData();
            range.minValue = 1L;
            range.maxValue = 2L;
            // Both fields must keep 1 and 2 rather than being cleared or overwritten.
            range.restore(unreadable);
            assertEquals(Long.valueOf(1L), range.minValue);
            assertEquals(Long.valueOf(2L), range.maxValue);
        }
    }
}
