package com.SyroTo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The company API for tests: answers by endpoint name, keeps what was posted, and runs the app's AsyncTasks. */
public class MockApi {
    public final MockWebServer server = new MockWebServer();
    public final Map<String, String> answers = new HashMap<>();
    public final Map<String, String> posted = new HashMap<>();
    final PausedExecutorService executor = new PausedExecutorService();

    public MockApi() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String name = request.getPath().substring(1);
                posted.put(name, request.getBody().readUtf8());
                if (name.endsWith(".png")) {
                    return new MockResponse().setBody(new Buffer().write(png()));
                }
                String answer = answers.get(name);
                return answer == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(answer);
            }
        });
        server.start();
        Constant.APILinkURL = server.url("/").toString();
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    /** Runs background work and the main looper until neither has anything left to do. */
    public void settle() {
        do {
            shadowOf(getMainLooper()).idle();
        } while (executor.runAll() > 0);
    }

    /** A form field of the last request to that endpoint. */
    public String field(String name, String key) throws Exception {
        for (String pair : posted.get(name).split("&")) {
            String[] kv = pair.split("=", -1);
            if (kv[0].equals(key)) {
                return URLDecoder.decode(kv[1], "UTF-8");
            }
        }
        return null;
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
