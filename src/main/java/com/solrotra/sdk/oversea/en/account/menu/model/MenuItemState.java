/*
 * Immutable pair of a menu row's type code and the MenuItemData it shows. Both are fixed at
 * construction, the type is not checked against the listed codes, and the getters return both
 * values as they were stored.
 */
package com.solrotra.sdk.oversea.en.account.menu.model;

import com.solrotra.sdk.oversea.na.user.entity.MenuItemData;

/**
 * A row of the float window's menu: its type (1 account, 2 gift, 3 customer service, 4 more,
 * 5 other) and the item it shows.
 */
public class MenuItemState {

    private final int type;
    private final MenuItemData data;

    public MenuItemState(int type, MenuItemData data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public MenuItemData getData() {
        return data;
    }
}
