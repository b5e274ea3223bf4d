/*
 * Serializable container for one part of a mail message: a content object, a content-type string
 * and a part name. The two content-type constants are built once, when the class loads, from the
 * character set read from the server configuration.
 */
package com.zalmelin.struct;

import com.zalmelin.config.ConfigManager;
import com.zalmelin.properties.ServerProperty;

import java.io.Serializable;

public class MessagePart implements Serializable {
    private static final long serialVersionUID = 520L;

    /**
     * Read once at class initialization, so later configuration changes are not seen. It must stay
     * declared above the two constants, because static initializers run in textual order and the
     * constants would otherwise concatenate null.
     */
    private static final String encodingCharset = ConfigManager.getInstance().getProperty(ServerProperty.ENCODING_CHARSET);

    public static final String CONTENT_TYPE_TEXT_HTML = "text/html; charset="+encodingCharset;
    public static final String CONTENT_TYPE_TEXT_PLAIN = "text/plain; charset="+encodingCharset;

    protected Object mObjContent;       // mail content part
    protected String mStrContentType;   // mail content type
    protected String mStrName;          // message part name

    /**
     * The no-argument form leaves content, type and name all null until the setters are called.
     */
    public MessagePart(){
        mObjContent=null;
        mStrContentType=null;
        mStrName=null;
    }

    public MessagePart(Object content, String contentType, String name){
        this.setContent(content);
        this.setContentType(contentType);
        this.setName(name);
    }

    public void setContent(Object content) {
        mObjContent=content;
    }
    public Object getContent( ) {
        return mObjContent;
    }

    public void setContentType(String contentType) {
        mStrContentType=contentType;
    }
    public String getContentType( ) {
        return mStrContentType;
    }

    public void setName(String name) {
        mStrName=name;
    }
    public String getName( ) {
        return mStrName;
    }
}
