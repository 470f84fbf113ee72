/*
 * Part of the server stand-in (see StubServer): the in-memory store. Tables are lists of JSON
 * objects, seeded from every *.json file in stubs/server/data (each file an object whose keys are
 * table names); a part's seed goes in its own file there. The files load in the order of SEEDS
 * (users, myMenus, tasks, taskLabels and pages get rows from several), others after them by name.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
    private static final List<String> SEEDS = Arrays.asList("base.json", "users-home.json", "shared-ui.json",
            "charge.json", "park-shops.json", "tasks.json", "device-energy.json", "resident-bag.json",
            "quality-patrol.json", "guard-alarm-msg.json", "start.json");
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(10000);
    /** Uploaded files by name, served back at files/NAME. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    Store() {
        reset();
    }

    /** Back to the seed data: what was sent and uploaded is dropped. */
    public synchronized void reset() {
        tables.clear();
        files.clear();
        File dir = new File(System.getProperty("stub.data", "stubs/server/data"));
        File[] seeds = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (seeds == null) {
            throw new IllegalStateException("no seed data in " + dir.getAbsolutePath());
        }
        Arrays.sort(seeds, Comparator.comparingInt((File f) -> SEEDS.contains(f.getName())
                ? SEEDS.indexOf(f.getName()) : SEEDS.size()).thenComparing(File::getName));
        for (File f : seeds) {
            try {
                Map<String, List<Map<String, Object>>> seed = StubServer.GSON.fromJson(
                        new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8),
                        new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
                seed.forEach((name, rows) -> table(name).addAll(rows));
            } catch (IOException e) {
                throw new IllegalStateException(f.toString(), e);
            }
        }
    }

    /** The rows of a table, created empty on first use. */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose field equals the value (compared as text), or null. */
    public synchronized Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (Objects.equals(String.valueOf(row.get(field)), String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** Every row whose field equals the value (compared as text). */
    public synchronized List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (Objects.equals(String.valueOf(row.get(field)), String.valueOf(value))) {
                out.add(row);
            }
        }
        return out;
    }

    /** Adds a row, giving it a new numeric "id" when it has none; returns the row. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        copy.putIfAbsent("id", nextId());
        table(table).add(copy);
        return copy;
    }

    public long nextId() {
        return ids.incrementAndGet();
    }
}
