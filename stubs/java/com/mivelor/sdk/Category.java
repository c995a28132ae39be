/* Stand-in for the URL-filter SDK (com.mivelor.sdk), whose classification cloud can't be had here: see Cturlfsdk. */
package com.mivelor.sdk;

/** A URL category: its number, name and description. */
public class Category {
    private final int category;
    private final String name;
    private final String description;

    public Category(int category, String name, String description) {
        this.category = category;
        this.name = name;
        this.description = description;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
