/*
 * Serializable resource entry with an id, a title and a cover. getNombre returns the titulo field,
 * so callers read the title under the same getter name Perk uses.
 */
package com.lannetec.ngl2019catalogla.misc;

import java.io.Serializable;

public class Recurso implements Serializable {

    private String id;
    private String titulo;
    private String portada;

    public Recurso(String id, String titulo, String portada) {
        this.id = id;
        this.titulo = titulo;
        this.portada = portada;
    }

    public String getid() {
        return id;
    }

    public String getNombre() {
        return titulo;
    }

    public String getPortada() {
        return portada;
    }
}
