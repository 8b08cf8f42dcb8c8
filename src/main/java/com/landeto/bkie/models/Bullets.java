/*
 * Read-only badge data with no setters or constructor, so values arrive only through reflective
 * parsing and keep their defaults, false or 0, when a key is absent.
 */
package com.landeto.bkie.models;

/**
 * Badges of the drawer menu and the number of cart items.
 */
public class Bullets {

    private boolean message_bullet;
    private int message_bullet_count;
    private boolean notification_bullet;
    private int notification_bullet_count;
    /**
     * Cart item count, separate from the two badge pairs.
     */
    private int cart_items;

    public boolean isMessage_bullet() {
        return message_bullet;
    }

    public int getMessage_bullet_count() {
        return message_bullet_count;
    }

    public boolean isNotification_bullet() {
        return notification_bullet;
    }

    public int getNotification_bullet_count() {
        return notification_bullet_count;
    }

    public int getCart_items() {
        return cart_items;
    }
}
