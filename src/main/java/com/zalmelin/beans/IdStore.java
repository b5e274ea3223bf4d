package com.zalmelin.beans;

import java.util.HashMap;
import java.util.Map;

public class IdStore {
	private Map<Long, int[]> listById;
	/**
	 * Keys start at 1, so 0 is never issued.
	 */
	private long nextId = 1;

	public IdStore() {
		listById = new HashMap<Long, int[]>();
	}

	/**
	 * Synchronized because the counter and HashMap are not thread-safe.
	 */
	public synchronized long storeIds(int[] eventIds) {
		long id = nextId++;
		listById.put(id, eventIds);
		return id;
	}

	/**
	 * Synchronized and removes the entry, so each key returns its ids once and null afterwards.
	 */
	public synchronized int[] getIds(long id) {
		return listById.remove(id);
	}

}
