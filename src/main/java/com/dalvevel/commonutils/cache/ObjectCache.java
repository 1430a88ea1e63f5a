package com.dalvevel.commonutils.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide hand-over of objects that cannot go through an Intent or a Bundle: put() stores an
 * object and returns a key (which can be kept in preferences), get() hands the object back once.
 * Nothing survives the process, so a key from an earlier process gives null.
 */
public class ObjectCache {

	private static ObjectCache instance;

	private final Map<Long, Object> objects = new HashMap<>();
	private long lastKey;

	private ObjectCache() {
	}

	public static synchronized ObjectCache getInstance() {
		if (instance == null) {
			instance = new ObjectCache();
		}
		return instance;
	}

	/**
	 * Stores the object and returns its key. Keys grow and are never reused within a process.
	 */
	public synchronized long put(Object object) {
		long key = Math.max(lastKey + 1, System.currentTimeMillis());
		lastKey = key;
		objects.put(key, object);
		return key;
	}

	/**
	 * Returns the object stored under the key and removes it from the cache, or null when there is
	 * none.
	 */
	public synchronized Object get(long key) {
		return objects.remove(key);
	}
}
