/*
 * Wraps one Permission for whoever handles the request; the constructor stores the reference it
 * gets, null included, without checking.
 */
package com.valvino.weightdiary.event;

import com.dalvevel.commonutils.permission.Permission;

public class RequestPermissionEvent {

    private Permission permission;

    public RequestPermissionEvent(Permission permission) {
        this.permission = permission;
    }

    public Permission getPermission() {
        return permission;
    }
}
