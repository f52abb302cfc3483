/*
 * Serializable perk entry holding an id, a name and a cover value. nombre and portada are
 * readable, and nothing here changes them after construction.
 */
package com.lannetec.ngl2019catalogla.misc;

import java.io.Serializable;

public class Perk implements Serializable {

    private String id;
    private String nombre;
    private String portada;

    public Perk(String id, String nombre, String portada) {
        this.id = id;
        this.nombre = nombre;
        this.portada = portada;
    }

    public String getNombre() {
        return nombre;
    }

    public String getPortada() {
        return portada;
    }
}
