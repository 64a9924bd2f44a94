/*
 * Runs ApiInterface against a local MockWebServer with Gson conversion. It checks that both calls
 * POST an empty JSON body with the token header to the same path, and that the replies parse into
 * a map and a list.
 */
package sparkle.celebrityapps.hrithikroshan.WebServices;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import sparkle.celebrityapps.hrithikroshan.models.SongsRequest;
import sparkle.celebrityapps.hrithikroshan.models.UserRequest;

public class ApiInterfaceTest {

    @Test
    public void callsPostJsonWithTheTokenAndParseTheReply() throws Exception {
        // try-with-resources shuts the server down even when an assertion fails.
        try (MockWebServer server = new MockWebServer()) {
            // Responses are served in the order they are queued, so the first answers getUser and
            // the second answers getSongs.
            server.enqueue(new MockResponse().setBody("{\"name\":\"Ann\"}"));
            server.enqueue(new MockResponse().setBody("[{\"title\":\"One\"},{\"title\":\"Two\"}]"));
            ApiInterface api = new Retrofit.Builder()
                    .baseUrl(server.url("/api/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiInterface.class);

            // The reply is read as a Map, so the name is looked up by key rather than through a
            // model field.
            Map<?, ?> user = (Map<?, ?>) api.getUser("secret", new UserRequest()).execute().body();
            assertEquals("Ann", user.get("name"));
            // takeRequest() returns requests in arrival order, so each call is checked right after
            // it runs.
            assertRequest(server.takeRequest());

            List<Object> songs = api.getSongs("secret", new SongsRequest()).execute().body();
            assertEquals(2, songs.size());
            assertEquals("Two", ((Map<?, ?>) songs.get(1)).get("title"));
            assertRequest(server.takeRequest());
        }
    }

    private static void assertRequest(RecordedRequest request) {
        assertEquals("POST", request.getMethod());
        // The path is resolved under the base URL's /api/ segment and keeps its trailing slash.
        assertEquals("/api/newRestAPI.php/", request.getPath());
        assertEquals("secret", request.getHeader("token"));
        // Gson leaves out null fields by default, so a fresh request object with no values set
        // serializes to an empty object.
        assertEquals("{}", request.getBody().readUtf8());
        assertEquals("application/json; charset=UTF-8", request.getHeader("Content-Type"));
    }
}
