/*
 * Wraps an org.json object; a missing key yields a JsonValue whose isNull is true.
 */
package norledex;

import org.json.JSONObject;

/**
 * A JSON object.
 */
public class JsonMap {
    private final JSONObject object;

    JsonMap(JSONObject object) {
        this.object = object;
    }

    public JsonValue get(String key) {
        return new JsonValue(object.opt(key));
    }
}
