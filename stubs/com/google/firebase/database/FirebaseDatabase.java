// Stand-in for Firebase Realtime Database's FirebaseDatabase (firebase-database is not served): an in-process JSON tree with value listeners called on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** Children sort as Firebase sorts keys: 32-bit integer keys first by number, then the rest by text. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asInt(a), ib = asInt(b);
            if (ia != null && ib != null) return ia.compareTo(ib);
            if (ia != null) return -1;
            if (ib != null) return 1;
            return a.compareTo(b);
        }
    };

    /**
     * The tree lives only in this process's memory and starts empty, so, unlike the hosted
     * database, nothing is kept across restarts or shared with other devices.
     */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private Handler mainHandler;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(Collections.<String>emptyList(), path));
    }

    // ---- store, used by DatabaseReference ----

    static List<String> split(List<String> base, String path) {
        List<String> out = new ArrayList<>(base);
        if (path != null) {
            for (String part : path.split("/")) {
                if (!part.isEmpty()) out.add(part);
            }
        }
        return Collections.unmodifiableList(out);
    }

    static TreeMap<String, Object> newNode() {
        return new TreeMap<>(KEY_ORDER);
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return Values.copy(node);
    }

    /** Writes each (path, value) pair, then tells the listeners whose value changed. */
    void write(List<List<String>> paths, List<Object> values) {
        synchronized (this) {
            for (int i = 0; i < paths.size(); i++) {
                root = setAt(root, paths.get(i), 0, Values.normalize(values.get(i)));
            }
            for (Registration r : registrations) {
                boolean touched = false;
                for (List<String> p : paths) touched |= related(p, r.path);
                if (!touched) continue;
                Object now = read(r.path);
                if (!Objects.equals(now, r.last)) {
                    r.last = now;
                    post(r, now);
                }
            }
        }
    }

    /**
     * Listeners here only ever get onDataChange; the SDK also calls onCancelled, for example when
     * security rules refuse the read.
     */
    synchronized void addListener(DatabaseReference ref, ValueEventListener listener, boolean once) {
        Registration r = new Registration(ref, listener);
        r.last = read(r.path);
        if (!once) registrations.add(r);
        post(r, r.last);
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration r = registrations.get(i);
            if (r.listener == listener && r.path.equals(path)) {
                r.active = false;
                registrations.remove(i);
            }
        }
    }

    /** Calls the listener on the main looper, unless it was removed before the call runs. */
    private void post(final Registration r, final Object value) {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseDatabase.this) {
                    if (!r.active) return;
                }
                r.listener.onDataChange(new DataSnapshot(r.ref, value));
            }
        });
    }

    private static Object setAt(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        @SuppressWarnings("unchecked")
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : newNode();
        String key = path.get(i);
        Object child = setAt(map.get(key), path, i + 1, value);
        if (child == null) map.remove(key);
        else map.put(key, child);
        return map.isEmpty() ? null : map;
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    private static Integer asInt(String s) {
        if (s.isEmpty() || s.length() > 11) return null;
        try {
            long v = Long.parseLong(s);
            if (v < Integer.MIN_VALUE || v > Integer.MAX_VALUE) return null;
            if (!String.valueOf(v).equals(s)) return null;
            return (int) v;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static final class Registration {
        final DatabaseReference ref;
        final List<String> path;
        final ValueEventListener listener;
        Object last;
        boolean active = true;

        Registration(DatabaseReference ref, ValueEventListener listener) {
            this.ref = ref;
            this.path = ref.path;
            this.listener = listener;
        }
    }
}
