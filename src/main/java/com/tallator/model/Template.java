package com.tallator.model;

import java.io.Serializable;

/** A document template of the template server; documentType is its extension, like ".docx". */
public class Template implements Serializable {
    private int id;
    private String title;
    private String documentType;
    private String imageUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
