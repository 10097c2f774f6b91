package com.jy.hand.bean;

/**
 * One option of the selector dialog: an id, the shown name and whether it is checked.
 */
public class SimpleListItemEntity {

    private String id;
    private String name;
    private boolean selector;

    public SimpleListItemEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
