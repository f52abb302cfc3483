/*
 * Serializable pair of a category id and a display name, both set once in the constructor and read
 * through getters.
 */
package com.lannetec.ngl2019catalogla.misc;

import java.io.Serializable;

public class Categoria implements Serializable {

    private String id;
    private String name;

    public Categoria(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
