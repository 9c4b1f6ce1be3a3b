/*
 * Wraps an org.json array; get uses opt, so an out-of-range index yields a null JsonValue rather
 * than throwing.
 */
package norledex;

import org.json.JSONArray;

/**
 * A JSON array.
 */
public class JsonList {
    private final JSONArray array;

    JsonList(JSONArray array) {
        this.array = array;
    }

    public int size() {
        return array.length();
    }

    public JsonValue get(int index) {
        return new JsonValue(array.opt(index));
    }
}
