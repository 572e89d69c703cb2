/*
 * Sends one ServerRequest as the JSON body of an HTTP POST to the client's host URL and parses the
 * whole reply body into a ServerResponse. ProfitCardClient.post runs it through call() on a
 * single-thread executor, so a slow request can be abandoned after a timeout. The outgoing JSON
 * and the reply are logged at FINEST through the client's logger.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.logging.Level;

class HttpPostTask implements Callable {
    /**
     * Set only after a 200 reply has been fully read. It stays null on any other status or on an
     * exception, and the finally block then logs "null".
     */
    ServerResponse response;
    ServerRequest request;
    final ProfitCardClient client;

    /*package*/ HttpPostTask(ProfitCardClient client, ServerRequest request) {
        this.client = client;
        response = null;
        this.request = request;
    }

    @Override
    public Object call() throws IOException {
        return execute();
    }

    /**
     * Returns null rather than throwing for any status other than 200. I/O errors propagate as
     * IOException. Reply lines are joined without separators, so line breaks in the body are
     * dropped before parsing.
     */
    public ServerResponse execute() throws IOException {
        String postParams = request.toJson();
        client.logger.log(Level.FINEST, "-> " + postParams);
        try {
            HttpURLConnection httpConnection;
            URL u = new URL(client.host);
            httpConnection = (HttpURLConnection) u.openConnection();
            httpConnection.setDoOutput(true);
            httpConnection.setDoInput(true);
            httpConnection.setRequestProperty("Content-Type", "application/json");
            httpConnection.setRequestMethod("POST");

            OutputStreamWriter out = new OutputStreamWriter(httpConnection.getOutputStream(), StandardCharsets.UTF_8);
            out.write(postParams);
            out.flush();

            // getResponseCode completes the send and blocks until the status line arrives.
            int responseCode = httpConnection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return null;
            }

            BufferedReader in = new BufferedReader(new InputStreamReader(httpConnection.getInputStream(), StandardCharsets.UTF_8));
            String inputLine;
            StringBuffer responseResult = new StringBuffer();
            try {
                while ((inputLine = in.readLine()) != null) {
                    responseResult.append(inputLine);
                }
            } finally {
                in.close();
            }
            response = new ServerResponse(responseResult.toString());
            return response;
        }
        finally {
            // Runs after a success, a non-200 return or an exception alike, so every attempt
            // leaves a reply log entry.
            String result = response != null ? response.toString() : "null";
            client.logger.log(Level.FINEST, "<- " + result);
        }
    }
}
