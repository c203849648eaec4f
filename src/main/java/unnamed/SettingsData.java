/*
 * Stores a start time and two flags as a map under keys 0, 1 and 2, which StringMapStore converts
 * to and from a string; restore reads them back under the same keys.
 */
package unnamed;

import java.util.HashMap;

public class SettingsData extends StringMapStore<Integer, Object> {
    public Long startTime;
    public Boolean enabled;
    public Boolean visible;

    public SettingsData() {
    }

    public SettingsData(String jsonStr) {
        restore(jsonStr);
    }

    @Override // unnamed.StringMapStore
    protected HashMap<Integer, Object> toMap() {
        HashMap<Integer, Object> map = new HashMap<>();
        map.put(0, this.startTime);
        map.put(1, this.enabled);
        map.put(2, this.visible);
        return map;
    }

    @Override // unnamed.StringMapStore
    protected void restore(String jsonStr) {
        HashMap map = parseMap(jsonStr);
        // A null parse result leaves all three fields unchanged, and a key missing from the map
        // sets its field to null.
        if (map != null) {
            this.startTime = (Long) map.get(0);
            this.enabled = (Boolean) map.get(1);
            this.visible = (Boolean) map.get(2);
        }
    }
}
