/*
 * Holds one booking's cached state: a slot and a duration, sets of resource ids grouped by an
 * integer field id, and a slot and quantity for each catering id, kept in two maps under the same
 * key. The class is serializable, so all of these fields, maps included, travel with an instance.
 */
package com.zalmelin.booking;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;

public class CacheBooking implements Serializable {

    private static final long serialVersionUID = 5348917355590737427L;

    /**
     * Both stay at -1 until a setter runs, so a booking created empty reports -1 for slot and
     * duration.
     */
    private int slot = -1;
    private int duration = -1;
    private HashMap<Integer, HashSet<Integer>> resources = new HashMap<>();
    private HashMap<Integer, Integer> cateringQuantities = new HashMap<>();
    private HashMap<Integer, Integer> cateringSlots = new HashMap<>();

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void addResource(int intfieldId, int resourceId) {
        // The set for a field id is created on its first resource, and adding the same resource id
        // twice leaves one entry.
        HashSet<Integer> hset = resources.get(Integer.valueOf(intfieldId));
        if (null == hset) {
            hset = new HashSet<>();
            resources.put(Integer.valueOf(intfieldId), hset);
        }
        hset.add(resourceId);
    }

    /**
     * Returns null for a field id that never received a resource; otherwise it returns the stored
     * set itself, so changes to it alter this booking.
     */
    public HashSet<Integer> getResources(int intfieldId) {
        Integer key = Integer.valueOf(intfieldId);
        return resources.get(key);
    }

    public void addCatering(int catering, int cateringSlot, int cateringQuantity) {
        Integer cateringKey = Integer.valueOf(catering);
        // Both maps are written together, so a repeated catering id replaces its earlier slot and
        // quantity.
        cateringQuantities.put(cateringKey, Integer.valueOf(cateringQuantity));
        cateringSlots.put(cateringKey, Integer.valueOf(cateringSlot));
    }

    public int getCateringSlot(int catering) {
        Integer key = Integer.valueOf(catering);
        Integer cateringSlot = cateringSlots.get(key);
        // Unboxing throws NullPointerException when the catering id was never added.
        return cateringSlot.intValue();
    }

    public int getCateringQuantity(int catering) {
        Integer key = Integer.valueOf(catering);
        Integer cateringQuantity = cateringQuantities.get(key);
        return cateringQuantity.intValue();
    }

}
