// Part of the ARouter stand-in: finds the app's routes from their @Route(path = ...) annotations
// (class retention, so read from the class files next to the Application's class, directory or
// jar), and carries out a navigation: an Activity route is started with the postcard's extras, a
// Fragment route is returned as a new instance with them as arguments.
package com.alibaba.android.arouter.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.blankj.utilcode.util.ThreadUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class LogisticsCenter {
    private static final String TAG = "ARouter";
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final byte[] ROUTE_BYTES = ROUTE.getBytes(StandardCharsets.UTF_8);
    private static final Map<String, String> routes = new HashMap<>();
    private static Class<?> anchor;
    private static boolean loaded = false;

    /**
     * This only keeps the Application's class and marks the route table stale, and the scan waits
     * for the first navigation. The library loads its route tables inside init.
     */
    public static synchronized void init(Context context) {
        anchor = context.getClass();
        loaded = false;
    }

    /**
     * Routes come only from .class files in the directory or jar that holds the anchor class, and
     * any other URL protocol leaves the table empty. A failed scan is logged and not retried until
     * init runs again.
     */
    private static synchronized Map<String, String> routes() {
        if (!loaded) {
            loaded = true;
            routes.clear();
            try {
                scan(anchor);
            } catch (IOException e) {
                Log.e(TAG, "route scan failed", e);
            }
        }
        return routes;
    }

    public static Object navigation(Context context, Postcard postcard, int requestCode) {
        String className = routes().get(postcard.getPath());
        // An unknown path is only logged and gives null, while the library also tells a
        // NavigationCallback or DegradeService of the lost route.
        if (className == null) {
            Log.w(TAG, "There's no route matched! Path = [" + postcard.getPath() + "]");
            return null;
        }
        Class<?> destination;
        try {
            destination = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "route class missing: " + className, e);
            return null;
        }
        if (Activity.class.isAssignableFrom(destination)) {
            Intent intent = new Intent(context, destination);
            intent.putExtras(postcard.getExtras());
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // No interceptors run before the start, unlike the library, which passes a navigation
            // through its interceptor chain unless it takes the green channel.
            Runnable start = () -> {
                if (requestCode >= 0 && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            };
            ThreadUtils.runOnUiThread(start);
            return null;
        }
        try {
            // Every non-Activity route is built anew by its public no-argument constructor on each
            // call. The library keeps an IProvider route as one instance and calls its init.
            Object instance = destination.getConstructor().newInstance();
            if (instance instanceof androidx.fragment.app.Fragment) {
                ((androidx.fragment.app.Fragment) instance).setArguments(postcard.getExtras());
            } else if (instance instanceof android.app.Fragment) {
                ((android.app.Fragment) instance).setArguments(postcard.getExtras());
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "cannot create " + className, e);
            return null;
        }
    }

    /** Reads the routes from the class files of the directory or jar that holds the given class. */
    private static void scan(Class<?> cls) throws IOException {
        String resource = cls.getName().replace('.', '/') + ".class";
        URL url = cls.getClassLoader().getResource(resource);
        if (url == null) return;
        if ("jar".equals(url.getProtocol())) {
            JarURLConnection connection = (JarURLConnection) url.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    JarEntry entry = entries.nextElement();
                    if (!entry.getName().endsWith(".class")) continue;
                    try (InputStream in = jar.getInputStream(entry)) {
                        check(in.readAllBytes());
                    }
                }
            }
        } else if ("file".equals(url.getProtocol())) {
            String file = URLDecoder.decode(url.getPath(), "UTF-8");
            File root = new File(file.substring(0, file.length() - resource.length()));
            try (Stream<Path> paths = Files.walk(root.toPath())) {
                for (Path p : (Iterable<Path>) paths::iterator) {
                    if (p.toString().endsWith(".class")) check(Files.readAllBytes(p));
                }
            }
        }
    }

    private static void check(byte[] bytes) throws IOException {
        if (indexOf(bytes, ROUTE_BYTES) >= 0) readRoute(bytes);
    }

    private static int indexOf(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Reads a class file and records its @Route path, if it has one. */
    private static void readRoute(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        if (in.readInt() != 0xCAFEBABE) return;
        in.readUnsignedShort();
        in.readUnsignedShort();
        int count = in.readUnsignedShort();
        Object[] pool = new Object[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1: pool[i] = in.readUTF(); break;
                case 7: case 8: case 16: case 19: case 20: pool[i] = in.readUnsignedShort(); break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: in.skipBytes(4); break;
                case 5: case 6: in.skipBytes(8); i++; break;
                case 15: in.skipBytes(3); break;
                default: return;
            }
        }
        in.readUnsignedShort();
        String className = ((String) pool[(Integer) pool[in.readUnsignedShort()]]).replace('/', '.');
        in.readUnsignedShort();
        in.skipBytes(2 * in.readUnsignedShort());
        for (int k = 0; k < 2; k++) {
            int members = in.readUnsignedShort();
            for (int m = 0; m < members; m++) {
                in.skipBytes(6);
                skipAttributes(in);
            }
        }
        int attributes = in.readUnsignedShort();
        for (int a = 0; a < attributes; a++) {
            String name = (String) pool[in.readUnsignedShort()];
            int length = in.readInt();
            if (!"RuntimeInvisibleAnnotations".equals(name) && !"RuntimeVisibleAnnotations".equals(name)) {
                in.skipBytes(length);
                continue;
            }
            int annotations = in.readUnsignedShort();
            for (int n = 0; n < annotations; n++) {
                String type = (String) pool[in.readUnsignedShort()];
                int pairs = in.readUnsignedShort();
                for (int p = 0; p < pairs; p++) {
                    String element = (String) pool[in.readUnsignedShort()];
                    Object value = readElementValue(in, pool);
                    if (ROUTE.equals(type) && "path".equals(element) && value instanceof String) {
                        routes.put((String) value, className);
                    }
                }
            }
        }
    }

    private static void skipAttributes(DataInputStream in) throws IOException {
        int count = in.readUnsignedShort();
        for (int i = 0; i < count; i++) {
            in.skipBytes(2);
            in.skipBytes(in.readInt());
        }
    }

    private static Object readElementValue(DataInputStream in, Object[] pool) throws IOException {
        int tag = in.readUnsignedByte();
        switch (tag) {
            case 's': return pool[in.readUnsignedShort()];
            case 'e': in.skipBytes(4); return null;
            case '@':
                in.skipBytes(2);
                int pairs = in.readUnsignedShort();
                for (int p = 0; p < pairs; p++) {
                    in.skipBytes(2);
                    readElementValue(in, pool);
                }
                return null;
            case '[':
                int values = in.readUnsignedShort();
                for (int v = 0; v < values; v++) readElementValue(in, pool);
                return null;
            default: in.skipBytes(2); return null;
        }
    }
}
