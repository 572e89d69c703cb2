package unnamed;

import java.util.LinkedHashMap;

import com.google.gson.Gson;

/**
 * A request to the ProfitCard server: its fields in the order that they are signed in, sent as a
 * JSON object. A points transaction that the server did not take waits in the queue as one.
 */
class ServerRequest extends Configuration implements QueuedRequest {

    private final LinkedHashMap<String, Object> data;
    private String utn = "";

    ServerRequest(LinkedHashMap<String, Object> data) {
        this.data = data;
    }

    String toJson() {
        return new Gson().toJson(data);
    }

    /** The request's unique transaction number. */
    String getUtn() {
        return utn;
    }

    void setUtn(String utn) {
        this.utn = utn;
    }

    ServerOperation getAction() {
        return ServerOperation.valueOf(String.valueOf(data.get("action")));
    }

    String getCard() {
        return String.valueOf(data.get("card_nr"));
    }

    String getReceipt() {
        return String.valueOf(data.get("receipt"));
    }

    String getValue() {
        return String.valueOf(data.get("value"));
    }

    @Override
    public String toString() {
        return toJson();
    }
}
