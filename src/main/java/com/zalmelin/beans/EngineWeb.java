/*
 * Mutable holder for the progress of one engine run: counters, best and current costs, min and max
 * values, iteration count, state text and error text, plus a list of (iteration, cost) pairs.
 * Callers fill it through the setters and read it through the getters. init() clears the run
 * counters and the error text, but keeps ip, port, engineId, state and the costs list.
 */
package com.zalmelin.beans;

public class EngineWeb {
	private String ip = "";
	private String port = "";

	private int total = 0;
	private int current = 0;
	private int best = 0;
	private String bestCost = "0";
	private String currentCost = "0";
	private int numberIteration = 0;
	private int maxValue = 0;
	private int minValue = 0;
	/**
	 * Stays -1 until setEngineId is called; init() does not reset it.
	 */
	private int engineId = -1;
	private int nbEngineNotFound = 0;
	private String errors = "";
	private String state = "stop";

	private AdeList costs = new AdeList();

	public void init() {
		total = 0;
		current = 0;
		best = 0;
		bestCost = "0";
		currentCost = "0";
		numberIteration = 0;
		maxValue = 0;
		minValue = 0;
		nbEngineNotFound = 0;
		errors = "";
	}

	public String getIp() {
		return ip;
	}

	public String getPort() {
		return port;
	}

	public int getEngineId() {
		return engineId;
	}

	public String getState() {
		return state;
	}

	public int getTotal() {
		return total;
	}

	public int getCurrent() {
		return current;
	}

	public int getBest() {
		return best;
	}

	public String getBestCost() {
		return bestCost;
	}

	public String getCurrentCost() {
		return currentCost;
	}

	public int getNumberIteration() {
		return numberIteration;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public int getMinValue() {
		return minValue;
	}

	public int getNbEngineNotFound() {
		return nbEngineNotFound;
	}

	public String getErrors() {
		return errors;
	}

	public void setEngineId(int engineId) {
		this.engineId = engineId;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public void setBest(int best) {
		this.best = best;
	}

	public void setBestCost(String bestCost) {
		this.bestCost = bestCost;
	}

	public void setCurrentCost(String currentCost) {
		this.currentCost = currentCost;
	}

	public void setNumberIteration(int numberIteration) {
		this.numberIteration = numberIteration;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	public void setErrors(String errors) {

		// The first two such messages raise nbEngineNotFound to 1 and 2 and leave errors
		// unchanged; the third raises it to 3 and stores the text, as does every later one. Only
		// init() sets the count back to 0.
		if (errors.indexOf("Engine not found") != -1) {
			nbEngineNotFound++;

			// We tolerate 3 times before saying there is a problem
			if (nbEngineNotFound >= 3) {
				this.errors = errors;
			}
		} else {
			this.errors = errors;
		}
	}

	public void setIp(String ip) {
		// A null argument is ignored, so ip keeps its last value and never becomes null; setPort
		// works the same way.
		if (null != ip) this.ip = ip;
	}

	public void setPort(String port) {
		if (null != port) this.port = port;
	}

	public AdeList getCosts() {
		return costs;
	}

	public void setCost(int numberInterations, int cost) {
		// Each call appends a new two-element array, with the iteration count first and the cost
		// second.
		int[] costs = new int[]{numberInterations, cost};
		this.costs.add(costs);
	}

	public void resetCosts() {
		// Replaces the list rather than emptying it, so a list obtained earlier from getCosts
		// keeps its old pairs.
		costs = new AdeList();
	}
}
