/*
 * Event wrapping a single Permission object that is set in the constructor and returned unchanged
 * by getPermission.
 */
package com.valvino.weightdiary.event;

import com.dalvevel.commonutils.permission.Permission;

public class PermissionEvent {

    private Permission permission;

    public PermissionEvent(Permission permission) {
        this.permission = permission;
    }

    public Permission getPermission() {
        return permission;
    }
}
