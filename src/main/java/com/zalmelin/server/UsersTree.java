/*
 * A serializable holder that collects groups and users in two arrays, each starting empty and
 * growing by one with every add call.
 */
package com.zalmelin.server;

import com.zalmelin.info.InfoGroup;
import com.zalmelin.info.InfoUser;

import java.io.Serializable;

public final class UsersTree implements Serializable {
    private static final long serialVersionUID = 520L;

    private InfoGroup[] groups  = new InfoGroup[ 0 ];
    private InfoUser[] users    = new InfoUser[ 0 ];

    /**
     * Each call copies into a new array one element longer, so n adds copy about n²/2 elements in
     * total. The getters return these internal arrays directly.
     */
    public void addUser( InfoUser user ) {
        InfoUser[] tmp = new InfoUser[ users.length + 1 ];

        System.arraycopy( users, 0, tmp, 0, users.length );
        tmp[ tmp.length - 1 ] = user;
        users = tmp;
    }

    public void addGroup( InfoGroup group ) {
        InfoGroup[] tmp = new InfoGroup[ groups.length + 1 ];

        System.arraycopy( groups, 0, tmp, 0, groups.length );
        tmp[ tmp.length - 1 ] = group;
        groups = tmp;
    }

    public InfoGroup[] getGroups() {
        return groups;
    }

    public InfoUser[] getUsers() {
        return users;
    }
}
