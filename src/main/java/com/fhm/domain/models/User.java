/*
 * Read-only session user that LocalUserRepository keeps as Gson JSON; CustomDialogActivity builds
 * it from the login reply, whose keys match these underscored field names.
 */
package com.fhm.domain.models;

/**
 * The logged-in user (JSON id, first_name, last_name, photo_url, access_token).
 */
public class User {

    private String id;
    private String first_name;
    private String last_name;
    private String photo_url;
    private String access_token;

    public String getId() {
        return id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getAccess_token() {
        return access_token;
    }
}
