package com.priletec.ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Starts the app as Android does (KKApplication from the manifest, then the launcher activity) and
 * keeps what the engine stand-in hears and what reaches Android's log.
 */
public class AppRun {

    /**
     * The last word of each line that the engine stand-in prints: the message.
     */
    public static final List<String> HEARD = Collections.synchronizedList(new ArrayList<>());

    static {
        // Only println(String) lines that start with UnitySendMessage are captured; this runs
        // once, when the class loads, before any test reads HEARD.
        System.setOut(new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                if (line != null && line.startsWith("UnitySendMessage ")) {
                    // Only the text after the last space is kept, so a message containing a space
                    // is cut to its last word.
                    HEARD.add(line.substring(line.lastIndexOf(' ') + 1));
                }
                super.println(line);
            }
        });
    }

    /**
     * A new AdsManager, the launcher activity created, and both INIT_SUCCEED messages heard.
     */
    public static UnityPlayerActivity start() throws Exception {
        // Clears AdsManager's singleton so each start builds a new one.
        Field instance = AdsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        HEARD.clear();
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Polls up to 100 times at 50 ms, about 5 s, for both INIT_SUCCEED messages, and returns
        // anyway if they never come.
        for (int i = 0; i < 100 && Collections.frequency(HEARD, "INIT_SUCCEED") < 2; i++) {
            Thread.sleep(50);
            idle();
        }
        return controller.get();
    }

    public static void idle() {
        // Runs the tasks posted to the main looper so far.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every log line so far, as "tag: message".
     */
    public static String log() {
        return ShadowLog.getLogs().stream().map(item -> item.tag + ": " + item.msg).collect(Collectors.joining("\n"));
    }

    /**
     * A local HTTP server, started, that answers every request under path with body.
     */
    public static HttpServer serve(InetSocketAddress address, String path, String body) throws IOException {
        // A backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(address, 0);
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    /**
     * The value of a private field, for state that only the field shows.
     */
    public static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class, so a field declared in a superclass is
        // not found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
