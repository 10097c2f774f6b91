package com.jy.hand.bean;

/**
 * A row of the single-choice list dialogs: its text and whether it is the selected one.
 */
public class TestBean {

    private String name;
    private boolean selected;

    public TestBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
