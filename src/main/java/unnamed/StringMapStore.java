/*
 * Stores a subclass's state as a JSON string. toString turns each entry of toMap into a property
 * named by String.valueOf of its key, with null values kept as JSONObject.NULL. parseMap reverses
 * this into a HashMap, which only works when every key prints as a decimal int. Subclasses provide
 * toMap and restore.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps a subclass's fields as a string: toString() writes toMap() as a JSON object, and
 * parseMap reads it back with Integer keys and Long, Boolean, String or null values.
 */
public abstract class StringMapStore<K, V> {

    protected abstract HashMap<K, V> toMap();

    protected abstract void restore(String jsonStr);

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<K, V> entry : toMap().entrySet()) {
                V value = entry.getValue();
                // JSONObject.put removes a key when it is given a Java null, so null is swapped
                // for JSONObject.NULL to keep the entry.
                json.put(String.valueOf(entry.getKey()), value == null ? JSONObject.NULL : value);
            }
        } catch (JSONException e) {
            // A non-finite Double or Float value makes put throw. toString cannot declare
            // JSONException, so the exception is rethrown as an IllegalStateException.
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** The map that toString() wrote, or null for a string that can't be read. */
    protected HashMap<Integer, Object> parseMap(String jsonStr) {
        if (jsonStr == null) {
            return null;
        }
        HashMap<Integer, Object> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(jsonStr);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.get(key);
                if (value == JSONObject.NULL) {
                    value = null;
                } else if (value instanceof Number) {
                    // Every number becomes a Long, so an Integer written by toMap reads back as a
                    // Long, and fractions are cut off: 2.7 becomes 2.
                    value = ((Number) value).longValue();
                }
                // A key that is not a number, such as "a", throws NumberFormatException, and the
                // whole string is rejected with null instead of a partial map.
                map.put(Integer.valueOf(key), value);
            }
        } catch (JSONException | NumberFormatException e) {
            return null;
        }
        return map;
    }
}
