package com.zalmelin.struct.timeframes;

import com.zalmelin.errors.AccesException;
import com.zalmelin.errors.PermissionException;
import com.zalmelin.server.Identifier;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;

/**
 * <code>StdTimeFramesManager</code>.
 */
public interface StdTimeFramesManager extends Remote
{
	/** Indentifiant de la convention de decalage macro. */
	public static final int DECAL_MACRO_TFID = -10;

	/** Indentifiant de la convention macro. */
	public static final int MACRO_TFID = -4;

	/** Indentifiant de la convention si aucune n'est choisie. */
	public static final int UNDEFINED_TFID = -3;

	/** Indentifiant de la convention si elle est herité de la campagne. */
	public static final int INHERITED_TFID = -2;

	/** Indentifiant de la convention specifique. */
	public static final int SPECIFIC_TFID = -1;

	/**
	 * Standard ids start at 1. Zero does not name any convention here.
	 */
	public static final int FIRST_STANDARD_TFID = 1;

	/** Return all the default standard TF refs. */
	StdTimeFrameInfo[] getAllStdTimeFrameInfo() throws RemoteException;

	/** Returns true if the id is a standard reference. */
	boolean isStandard(int tfId) throws RemoteException;

	/**
	 * Returns the first TF id of the builtin time frames.
	 *
	 * @throws RemoteException
	 */
	int getFirstDefaultTFId() throws RemoteException;

	/**
	 * returns the name of the given standard id.
	 *
	 * @throws RemoteException
	 */
	String getNameById(int idTimeFrame) throws RemoteException;

	/**
	 * Cree un timeframe standard et renvoye son identifiant dans la base. (list
	 * vide).
	 *
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws PermissionException
	 */
	int create(Identifier login, String name) throws PermissionException, RemoteException, SQLException;

	/**
	 * Cree un nouveau department time frame en copiant la convention passee en
	 * parametres. Returns the id of the new one.
	 *
	 * @throws SQLException
	 * @throws RemoteException
	 * @throws AccesException
	 */
	int copy(Identifier login, int idNewTimeFrame, String name) throws RemoteException, AccesException, SQLException;

	/** Supprime les time Frames si possible et return true si reussi sinon faux. */
	boolean[] remove(Identifier login, int[] list) throws RemoteException, SQLException;

	/**
	 * Renomme un time frame.
	 *
	 * @throws RemoteException
	 */
	boolean rename(Identifier login, int idTimeFrame, String newName) throws RemoteException, SQLException;
}
