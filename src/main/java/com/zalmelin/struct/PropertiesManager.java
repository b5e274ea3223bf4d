/*
 * Remote interface for reading and writing property maps selected by a name and an int type;
 * writes also take an author id and may throw SQLException.
 */
package com.zalmelin.struct;

import com.zalmelin.common.AdeDefaults;
import com.zalmelin.server.Identifier;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Map;

public interface PropertiesManager extends AdeDefaults, Remote
{
	Map getProperties( Identifier id, String pname, int type )throws RemoteException;
    void setProperties( Identifier id, int idAuthor, String pName, int type, Map properties )throws RemoteException, SQLException;
}
