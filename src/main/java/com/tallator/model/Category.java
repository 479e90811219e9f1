package com.tallator.model;

/** A template category; its title names its tab. */
public class Category {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
