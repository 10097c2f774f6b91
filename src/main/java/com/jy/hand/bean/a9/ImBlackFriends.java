/*
 * Stores the three values given at construction and lets each one be replaced later through its
 * setter.
 */
package com.jy.hand.bean.a9;

/**
 * A blacklisted IM friend: the shown name, the IM identifier and the avatar url.
 */
public class ImBlackFriends {

    private String name;
    private String identifier;
    private String photo;

    /**
     * This is the only constructor, so Java adds no no-argument one; every creation must pass
     * name, identifier and photo, and any of them may be null.
     */
    public ImBlackFriends(String name, String identifier, String photo) {
        this.name = name;
        this.identifier = identifier;
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
