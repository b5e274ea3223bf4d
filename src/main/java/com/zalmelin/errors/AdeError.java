package com.zalmelin.errors;

/**
 * Interface implemented by AdeAPI exceptions/errors. Need to implement getMsg(). This
 * function should return the tag corresponding to the correct language message in the
 * client's application
 *
 */
public interface AdeError
{
    /**
     * Returns the tag corresponding to the correct language message in the client's application
     *
     * @return the tag for the message
     */
    public String getMsg();
}
