/*
 * Error for too many results that can carry an optional keyword and an optional maximum count. The
 * keyword, when present, becomes the message key.
 */
package com.zalmelin.errors;

public class TooManyResults extends AdeException {

    private static final long serialVersionUID = -2239041311553478209L;

    /** affected keyword */
    private String keyword;
    
    /**
     * Integer rather than int so that null can mean no limit was given; constructors without
     * maxResults set it to null.
     */
    private final Integer maxResults;
    
    
    public TooManyResults() {

    	super();
    	this.maxResults = null;
    }
    
    public TooManyResults(final int maxResults) {
    	
    	super();
    	this.maxResults = maxResults;
    }
    public TooManyResults(final String keyword) {

        super();
        this.keyword = keyword;
        this.maxResults = null;
    }


    public TooManyResults(final String keyword, final int maxResults) {

        super();
        this.keyword = keyword;
        this.maxResults = maxResults;
    }


    @Override
    public String getMsg() {

        // A null keyword falls back to "MsgResultsSize"; for example, new TooManyResults(50)
        // reports "MsgResultsSize" and getMaxResults returns 50.
        if (null == keyword) {
            return ("MsgResultsSize");
        } else {
            return keyword;
        }
    }
    
    public Integer getMaxResults(){
    	
    	return maxResults;
    }
}
