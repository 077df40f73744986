/*
 * Holds one drop-down entry: a name, an icon and an optional second icon for the not-selected
 * state, all set once through a constructor and only read afterwards.
 */
package com.ralvenex.collaboration_chat.models;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class UnitDropDownItem implements Serializable {

    private String name;
    private Drawable unitIcon;
    private Drawable notSelectedUnitIcon;

    public UnitDropDownItem(String name, Drawable unitIcon, Drawable notSelectedUnitIcon) {
        this.name = name;
        this.unitIcon = unitIcon;
        this.notSelectedUnitIcon = notSelectedUnitIcon;
    }

    /**
     * With this constructor the not-selected icon stays null, so callers of getNotSelectedUnitIcon
     * must handle null.
     */
    public UnitDropDownItem(String name, Drawable unitIcon) {
        this.name = name;
        this.unitIcon = unitIcon;
    }

    public String getName() {
        return name;
    }

    public Drawable getNotSelectedUnitIcon() {
        return notSelectedUnitIcon;
    }

    public Drawable getUnitIcon() {
        return unitIcon;
    }
}
