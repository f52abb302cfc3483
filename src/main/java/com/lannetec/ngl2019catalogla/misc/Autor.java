/*
 * Serializable holder of an author's id and name, with the name readable through a getter.
 */
package com.lannetec.ngl2019catalogla.misc;

import java.io.Serializable;

public class Autor implements Serializable {

    private String id;
    private String name;

    public Autor(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
