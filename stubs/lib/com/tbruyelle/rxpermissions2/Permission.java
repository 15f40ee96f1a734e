/*
 * Stand-in for the RxPermissions library's answer (not served here): whether the permissions
 * asked for were granted.
 */
package com.tbruyelle.rxpermissions2;

public class Permission {

    public final boolean granted;

    public Permission(boolean granted) {
        this.granted = granted;
    }
}
