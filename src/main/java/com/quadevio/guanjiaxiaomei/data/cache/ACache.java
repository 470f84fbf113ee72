/*
 * Keeps string and serialized values as files inside a folder of the app cache directory, each
 * file named after the key's hash code. Each file starts with an 8-byte deadline in epoch
 * milliseconds followed by the value's bytes. write stamps that deadline, and read checks it,
 * deleting the file and returning null once the deadline has passed. String and object puts differ
 * only in how they turn the value into bytes (UTF-8 or Java serialization), and both go through
 * write.
 */
package com.quadevio.guanjiaxiaomei.data.cache;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * A small file cache in the app's cache folder: one folder per cache name, one file per key,
 * each value with an optional lifetime in seconds after which it reads as null.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context ctx) {
        return get(ctx, "ACache");
    }

    /**
     * Each call builds a new instance, and instances with the same name share one folder, so a
     * value put through one can be read through another.
     */
    public static ACache get(Context ctx, String cacheName) {
        return new ACache(new File(ctx.getCacheDir(), cacheName));
    }

    public void put(String key, String value) {
        // A negative lifetime is stored as a Long.MAX_VALUE deadline, so the value never expires.
        put(key, value, -1);
    }

    public void put(String key, String value, int saveTime) {
        write(key, value.getBytes(StandardCharsets.UTF_8), saveTime);
    }

    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    public void put(String key, Serializable value, int saveTime) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            // If serialization fails nothing is written, and any older value under the key stays
            // readable.
            return;
        }
        write(key, bytes.toByteArray(), saveTime);
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // A corrupt file or an unknown class reads as a miss, the same as an absent key.
            return null;
        }
    }

    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private void write(String key, byte[] data, int saveTime) {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)))) {
            // Example: saveTime 60 at time T stores T + 60000; multiplying by 1000L in long keeps
            // large lifetimes from overflowing int.
            out.writeLong(saveTime < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + saveTime * 1000L);
            out.write(data);
        } catch (IOException ignored) {
            // an unwritable cache just misses
        }
    }

    private byte[] read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            long deadline = in.readLong();
            if (System.currentTimeMillis() > deadline) {
                in.close();
                f.delete();
                return null;
            }
            // The value length is the file size minus the 8-byte deadline header, so a 20-byte
            // file yields 12 bytes.
            byte[] data = new byte[(int) f.length() - 8];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        }
    }
}
