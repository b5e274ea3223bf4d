/*
 * Keeps CacheBooking objects by booking id, and adding under an existing id replaces the earlier
 * one; reset empties the store.
 */
package com.zalmelin.booking;

import java.io.Serializable;
import java.util.HashMap;

public class CacheBookings implements Serializable {

    private static final long serialVersionUID = -6364249117036778336L;

    private HashMap<Integer, CacheBooking> oldBookings = new HashMap<>();

    public void addCache(int bkId,CacheBooking cache) {
        oldBookings.put(Integer.valueOf(bkId), cache);
    }

    public CacheBooking getCache(int bkId) {
      CacheBooking cache = oldBookings.get(Integer.valueOf(bkId));
      if (null == cache) {
        // An unknown id yields a new booking that is not stored, with slot and duration at -1.
        cache = new CacheBooking();
      }
      return cache;
    }

    public void reset() {
        oldBookings.clear();
    }
}
