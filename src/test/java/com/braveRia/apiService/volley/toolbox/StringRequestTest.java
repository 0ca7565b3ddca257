/*
 * Checks StringRequest end to end without a network. A hand-built NetworkResponse goes through
 * parseNetworkResponse, and its result goes through deliverResponse into a listener that records
 * the string and the headers. The tests cover decoding with the charset from the Content-Type
 * header, the ISO-8859-1 fallback when no charset is given, and the rule that a cancelled request
 * delivers nothing.
 */
package com.braveRia.apiService.volley.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braveRia.apiService.volley.NetworkResponse;
import com.braveRia.apiService.volley.Response;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringRequestTest {
    String delivered;
    JSONObject deliveredHeaders;

    StringRequest request() {
        return new StringRequest("https://api.example/x", new Response.Listener<String>() {
            @Override
            public void onResponse(String response, JSONObject headers) {
                delivered = response;
                deliveredHeaders = headers;
            }
        }, null);
    }

    /**
     * Encodes the body in the named charset and names that same charset in Content-Type. Decoding
     * only matches when the request reads the charset from the header.
     */
    static NetworkResponse response(String body, String charset) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "text/plain; charset=" + charset);
        return new NetworkResponse(body.getBytes(Charset.forName(charset)), headers);
    }

    @Test
    public void bodyIsDecodedWithTheHeadersCharsetAndDeliveredWithTheHeaders() throws Exception {
        StringRequest request = request();
        // In ISO-8859-1, ü and ß are one byte each, so "Grüße" is 5 bytes; decoding those bytes as
        // UTF-8 would not give the word back.
        NetworkResponse raw = response("Grüße", "ISO-8859-1");
        Response<String> parsed = request.parseNetworkResponse(raw);
        request.deliverResponse(parsed.result, raw);
        assertEquals("Grüße", delivered);
        assertEquals("text/plain; charset=ISO-8859-1", deliveredHeaders.getString("Content-Type"));

        // Without a charset the HTTP default, ISO-8859-1, applies.
        byte[] utf8 = "Grüße".getBytes(StandardCharsets.UTF_8);
        // The 7 UTF-8 bytes of "Grüße" (ü and ß take two each) read as ISO-8859-1 become 7
        // characters, so the expected value is that garbled string, not the word.
        assertEquals(new String(utf8, StandardCharsets.ISO_8859_1),
                request.parseNetworkResponse(new NetworkResponse(utf8, new HashMap<String, String>())).result);
    }

    @Test
    public void nothingIsDeliveredAfterCancel() {
        StringRequest request = request();
        // The fields start null for each test, and cancel comes before delivery, so delivered
        // stays null only if the listener is never called.
        NetworkResponse raw = response("late", "UTF-8");
        request.cancel();
        request.deliverResponse(request.parseNetworkResponse(raw).result, raw);
        assertNull(delivered);
    }
}
