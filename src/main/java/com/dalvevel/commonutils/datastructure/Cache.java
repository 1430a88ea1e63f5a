/*
 * Keeps arbitrary objects in one shared map under random long keys. put stores an object and
 * returns its newly drawn key, and remove returns the object and drops it from the map.
 */
package com.dalvevel.commonutils.datastructure;

import com.dalvevel.commonutils.logger.Logger;

import java.util.HashMap;
import java.util.Random;

/**
 * An in-memory generic Cache
 */

public class Cache {

    private static final String TAG = "Cache";
    /**
     * generateNewKey gives up after this many random draws in a row that hit keys already in the
     * map.
     */
    private static final int MAX_KEY_CONFLICT = 20;
    private static Cache INSTANCE;

    public static Cache getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new Cache();
        }

        return INSTANCE;
    }

    HashMap<Long, Object> map = new HashMap<>();
    private final Random random = new Random();
    private int conficts = 0;

    public Long put(Object request) {
        Long key = generateNewKey();
        map.put(key, request);
        return key;
    }

    public Object remove(Long key) {
        return map.remove(key);
    }

    private Long generateNewKey() {

        do {
            Long key = random.nextLong();
            if (!map.containsKey(key)) {
                // The counter is reset on success, so collisions from earlier calls do not count
                // toward the limit for later ones.
                conficts = 0;
                return key;
            } else {
                Logger.w(TAG, "found duplicated key");
                conficts++;
            }
        } while (conficts != MAX_KEY_CONFLICT);

        // This is reached only after 20 consecutive collisions, so put propagates the exception
        // and stores nothing.
        throw new IllegalStateException("Cannot generate new key");
    }
}
