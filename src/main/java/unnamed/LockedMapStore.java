package unnamed;

import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 *
 * <p>
 * Thread safe implementation of {@link KeyValueStore}
 * </p>
 *
 */
public class LockedMapStore implements KeyValueStore {
    private Lock lock = new ReentrantLock();
    private HashMap entries = new HashMap();

    @Override
    public Object get(String k, Object defaultValue) {
        // Null or empty keys are never stored. get, put and remove return defaultValue for them
        // without taking the lock.
        if (k == null || "".equals(k)) {
            return defaultValue;
        }

        this.lock.lock();
        try {
            // has value under key
            if (this.entries.containsKey(k)) {
                defaultValue = this.entries.get(k);
            }
        } finally {
            this.lock.unlock();
        }

        return defaultValue;
    }

    @Override
    public Object put(String k, Object o, Object defaultValue) {
        if (k == null || "".equals(k)) {
            return defaultValue;
        }
        this.lock.lock();
        try {
            // For a real key, defaultValue is ignored and the previous value is returned, or null
            // if absent. Example: put("a",1,x) on an empty store returns null; a second
            // put("a",2,x) returns 1.
            if (this.entries.containsKey(k)) {
                defaultValue = this.entries.get(k);
            } else {
                defaultValue = null;
            }

            this.entries.put(k, o);
        } finally {
            this.lock.unlock();
        }
        return defaultValue;
    }

    @Override
    public HashMap takeAll() {
        // Copying and clearing happen under one lock, so no put can land between them and be lost.
        HashMap r = new HashMap();
        this.lock.lock();
        try {
            r.putAll(this.entries);
            this.entries.clear();
        } finally {
            this.lock.unlock();
        }
        return r;
    }

    @Override
    public Object remove(String k, Object defaultValue) {
        if (k == null || "".equals(k)) {
            return defaultValue;
        }

        this.lock.lock();
        try {
            // As in put, this returns the previous value or null, never the passed defaultValue.
            if (this.entries.containsKey(k)) {
                defaultValue = this.entries.get(k);
            } else {
                defaultValue = null;
            }
            this.entries.remove(k);
        } finally {
            this.lock.unlock();
        }
        return defaultValue;
    }
}
