/*
 * Keeps one double weight per integer cost id in a MyHashTable, plus a separate moving-site
 * weight, and exports both as a JDOM weights element. Weights arrive one at a time through
 * setWeight or in bulk through setValues, which rebuilds the table. getWeight falls back to 0 for
 * an unknown id, and the web flag makes it return 1 for every id.
 */
package com.zalmelin.struct;

import com.zalmelin.collections.Entry;
import com.zalmelin.collections.MyHashTable;

import java.io.Serializable;
import java.util.Iterator;

import org.jdom.Element;

public final class CostWeights implements Serializable {
    private static final long serialVersionUID = 520l;
    
    /**
     * Values must be Double: getWeight and getXml cast to Double, so a table passed to the
     * two-argument constructor that holds other types would throw ClassCastException.
     */
    private final MyHashTable weights;
    private double weightMovingSite;
    private boolean web;
    
    public CostWeights() {
        weights = new MyHashTable();
        weightMovingSite = 0;
        this.web = false;
    }


    public CostWeights(boolean web) {
        weights = new MyHashTable();
        weightMovingSite = 0;
        this.web = web;
    }

    /**
     * Keeps the caller's table itself rather than a copy, so later setWeight, setValues or clear
     * calls change that table too. web stays false.
     */
    public CostWeights(MyHashTable costs, double weightMovingSite) {
        this.weights = costs;
        this.weightMovingSite = weightMovingSite;
    }

    public void clear() {
        this.weights.clear();
        this.weightMovingSite = 0;
    }

    public double getWeight(int id) {
        // With web set, every id weighs 1, whatever the table holds.
        if (this.web) return 1;
        if (null != weights) {
            Double c = (Double) weights.get(id);
            if (null != c) {
                return c;
            }
        }
        return 0;
    }

    public void setWeight(int id, double valeurPoids) {
        weights.put(id, new Double(valeurPoids));
    }

    public void setValues(MyHashTable table, double weightMovingSite) {
        setValues(table);
        this.weightMovingSite = weightMovingSite;
    }

    /**
     * Clears, then refills: Double values copy over, an Integer counts as hundredths (150 becomes
     * 1.5), and any other type is dropped. The moving-site weight is left as it was.
     */
    public void setValues(MyHashTable table) {
        weights.clear();
        for (Iterator it = table.entries(); it.hasNext();) {
            Entry en = (Entry) it.next();
            int key = en.getKey();
            Object val = en.getValue();
            if (val instanceof Double) {
                weights.put(key, val);
            } else if (val instanceof Integer) {
                double value = ((Integer) val).intValue() / 100d;
                weights.put(key, new Double(value));
            }
        }
    }

    /**
     * Emits one weight child per entry, in the table's iteration order, and adds the
     * weightMovingSite child last.
     */
    public Element getXml() {
        Element xml = new Element("weights");
        for (Iterator it = weights.entries(); it.hasNext();) {
            Entry en = (Entry) it.next();
            int key = en.getKey();
            Double d = (Double) en.getValue();

            Element e = new Element("weight");
            e.addAttribute("id", key);
            e.addAttribute("value", d.doubleValue());
            xml.addChild(e);
        }

        Element child = new Element("weightMovingSite");
        child.addAttribute("value", this.weightMovingSite);
        xml.addChild(child);

        return xml;
    }

    public double getWeightMovingSite() {
        return this.weightMovingSite;
    }

    public void setWeightMovingSite(double w) {
        this.weightMovingSite = w;
    }

    /**
     * Returns the live table, so edits made through it change these weights.
     */
    public MyHashTable getWeightsValues() {
        return this.weights;
    }

}
