/*
 * Holds one raw org.json value; check isNull first, because the as methods cast or call without
 * any guard.
 */
package norledex;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A value read from a JsonMap or JsonList; an absent key or JSON null reads as null.
 */
public class JsonValue {
    private final Object value;

    JsonValue(Object value) {
        this.value = value;
    }

    public boolean isNull() {
        return (value == null) || (value == JSONObject.NULL);
    }

    public JsonMap asMap() {
        return new JsonMap((JSONObject) value);
    }

    public JsonList asList() {
        return new JsonList((JSONArray) value);
    }

    public int asInt() {
        // Any JSON number is truncated to an int, so 2.9 gives 2, while a string such as "5"
        // throws ClassCastException.
        return ((Number) value).intValue();
    }

    public String asString() {
        return value.toString();
    }
}
