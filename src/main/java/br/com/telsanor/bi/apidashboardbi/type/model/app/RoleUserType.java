/*
 * Two role constants, ROLE_USER and ROLE_ADMIN, for application users.
 */
package br.com.telsanor.bi.apidashboardbi.type.model.app;

public enum RoleUserType {
    ROLE_USER, ROLE_ADMIN
}
