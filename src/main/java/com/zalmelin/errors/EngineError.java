/*
 * Engine error whose tag is supplied at runtime: getMsg returns the keyName passed in, while the
 * msg argument becomes the detail message.
 */
package com.zalmelin.errors;

import java.util.List;

public class EngineError extends AdeException
{
    private static final long serialVersionUID = 600L;
    private int id;
    String name;
    private String msg;
    private List<String> params;
    
    /**
    Constructeur.
    @param keyName tag du message.
    @param msg Message d'erreur.
    */
    public EngineError(int id, String name, String keyName, String msg, List<String> params)
	{
			super(msg);
			this.id=id;
			this.name=name;
			// Despite its name, the msg field holds the tag (keyName), not the message text, which
			// getMessage returns instead.
			this.msg=keyName;
			this.params=params;
	}

	public int getId()
    {
		return id;
	}

	public String  getName()
    {
		return name;
	}
	
	public List<String>   getParams()
	{
		return params;
	}
	
	public	String getMsg()
	{
		return msg;
	}

}
