package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A JSON object that the ProfitCard server answered, or one of its nested objects.
 */
public class ServerResponse {

    private final JsonObject json;

    public ServerResponse(String text) {
        this(JsonParser.parseString(text).getAsJsonObject());
    }

    ServerResponse(JsonObject json) {
        this.json = json;
    }

    /** The field's text; fails when the answer has no such field. */
    public String getString(String name) {
        return field(name).getAsString();
    }

    /** The field's text, empty when the answer has no such field. */
    public String optString(String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }

    public int getInt(String name) {
        return field(name).getAsInt();
    }

    public ServerResponse getObject(String name) {
        return new ServerResponse(field(name).getAsJsonObject());
    }

    public void put(String name, String value) {
        json.addProperty(name, value);
    }

    private JsonElement field(String name) {
        JsonElement value = json.get(name);
        if (value == null) {
            throw new IllegalArgumentException("Brak pola " + name);
        }
        return value;
    }
}
