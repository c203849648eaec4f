/*
 * Stores a min/max pair of Long values as a map, with key 0 for minValue and key 1 for maxValue,
 * which StringMapStore converts to and from a string.
 */
package unnamed;

import java.util.HashMap;

public class RangeData extends StringMapStore<Integer, Long> {
    public Long maxValue;
    public Long minValue;

    public RangeData() {
    }

    public RangeData(String jsonStr) {
        restore(jsonStr);
    }

    @Override // unnamed.StringMapStore
    protected HashMap<Integer, Long> toMap() {
        HashMap<Integer, Long> map = new HashMap<>();
        map.put(0, this.minValue);
        map.put(1, this.maxValue);
        return map;
    }

    @Override // unnamed.StringMapStore
    protected void restore(String jsonStr) {
        HashMap map = parseMap(jsonStr);
        // If parsing yields no map, both fields keep their previous values.
        if (map != null) {
            this.minValue = (Long) map.get(0);
            this.maxValue = (Long) map.get(1);
        }
    }
}
