/*
 * Serializable series entry holding a title, author, cover, mobile path and extra data, all fixed
 * by the constructor.
 */
package com.lannetec.ngl2019catalogla.misc;

import java.io.Serializable;

public class Serie implements Serializable {

    private String titulo;
    private String autor;
    private String portada;
    private String rutaMovil;
    private String datos;

    /**
     * autor is a plain String here, not an Autor object, so only the author's name text travels
     * with the series.
     */
    public Serie(String titulo, String autor, String portada, String rutaMovil, String datos) {
        this.titulo = titulo;
        this.autor = autor;
        this.portada = portada;
        this.rutaMovil = rutaMovil;
        this.datos = datos;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getAutor() {
        return autor;
    }

    public String getPortada() {
        return portada;
    }
}
