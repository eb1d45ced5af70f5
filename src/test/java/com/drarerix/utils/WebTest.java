/*
 * Runs DataManager's requests and ImageUtils' loading against an HttpServer on a free local port,
 * which is started before each test and stopped after it. Results reach the test through a
 * main-looper Handler that keeps a copy of each message, and await pumps Robolectric's paused main
 * looper while the network threads work. The YouTube search request is caught when it is queued
 * and cancelled, so no outside host is contacted.
 */
package com.drarerix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.drarerix.R;
import com.android.volley.RequestQueue;
import com.drarerix.models.ApiResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** DataManager and ImageUtils against a small HTTP server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base;
    /**
     * Written on the server's handler thread and read on the test thread.
     */
    private volatile String postedBody;
    private Message delivered;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", exchange -> {
            postedBody = read(exchange.getRequestBody());
            reply(exchange, "{\"items\":[1,2],\"pageInfo\":{\"totalResults\":2}}".getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/recipe.png", exchange ->
                reply(exchange, Files.readAllBytes(Paths.get("src/main/res/drawable/recipe.png"))));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Stops at -1, the end of the request body.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // 500 rounds of a 20 ms sleep bound the wait to about ten seconds of real time; idleFor
        // also moves the paused looper's clock on by 100 ms, so delayed posts run.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.call());
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The handler's message is recycled after handleMessage returns, so a copy is kept.
            delivered = Message.obtain(msg);
        }
    };

    private Message deliver(Runnable request) throws Exception {
        // Cleared first, so an earlier result cannot satisfy the wait.
        delivered = null;
        request.run();
        await(() -> delivered != null);
        return delivered;
    }

    @Test
    public void requestsDeliverTheParsedResponseOrTheConnectionError() throws Exception {
        // The what argument comes back unchanged, which tells the three requests apart.
        Message msg = deliver(() -> DataManager.getInstance().makeGetRequest(handler, 7, context, base + "/api"));
        assertEquals(7, msg.what);
        ApiResponse response = (ApiResponse) msg.obj;
        assertEquals(2, response.items.getAsJsonArray().size());
        assertEquals(2, response.pageInfo.getAsJsonObject().get("totalResults").getAsInt());
        assertNull(response.error);

        msg = deliver(() -> DataManager.getInstance().makePostRequest(handler, 8, context, base + "/api",
                Collections.singletonMap("q", "soup")));
        assertEquals(8, msg.what);
        // The map reaches the server as a form-encoded body.
        assertTrue(postedBody.startsWith("q=soup"));

        int closedPort;
        // Binding port 0 and closing the socket at once yields a local port where nothing listens,
        // so the DELETE is refused and reported as CONNECTION_ERROR.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        msg = deliver(() -> DataManager.getInstance().makeDeleteRequest(handler, 9, context,
                "http://127.0.0.1:" + closedPort + "/api", null));
        assertEquals(9, msg.what);
        assertEquals(DataManager.DataLoadCallback.CONNECTION_ERROR, msg.obj);
    }

    @Test
    public void videosAskTheYouTubeSearchInTheGivenLanguage() {
        List<String> urls = new ArrayList<>();
        RequestQueue queue = DataManager.getInstance().getRequestQueue(context);
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                // Records the URL exactly as DataManager built it.
                urls.add(request.getUrl());
                // Cancelled before it is sent: the test reaches no outside server.
                request.cancel();
            }
        };
        queue.addRequestEventListener(listener);
        DataManager.getInstance().getVideos(DataManager.DataLoadCallback.GET_VIDEOS, null, context, "ar");
        queue.removeRequestEventListener(listener);
        // getVideos with the language code ar must ask the YouTube Data API search endpoint, with
        // a percent-encoded query after q.
        assertTrue(urls.get(0).startsWith("https://www.googleapis.com/youtube/v3/search/?part=snippet&q=%D9%85"));
    }

    @Test
    public void anImageComesFromItsIdElseItsUrlElseTheViewIsCleared() throws Exception {
        ImageView view = new ImageView(context);
        ImageUtils.displayImage(context, R.drawable.dot, base + "/recipe.png", view);
        // A non-zero resource id wins over the URL.
        assertEquals(R.drawable.dot, shadowOf(view.getDrawable()).getCreatedFromResId());

        ImageUtils.displayImage(context, 0, null, view);
        // With neither an id nor a URL, the view is cleared.
        assertNull(view.getDrawable());

        ImageUtils.displayImage(context, 0, base + "/recipe.png", view);
        // Only the URL is left, so the image arrives later from the server and is polled for.
        await(() -> view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() == 96);
    }
}
