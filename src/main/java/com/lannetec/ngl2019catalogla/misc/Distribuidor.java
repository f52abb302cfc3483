/*
 * Serializable record of one distributor, with values set only in the constructor and exposed
 * through read-only getters.
 */
package com.lannetec.ngl2019catalogla.misc;

import java.io.Serializable;

public class Distribuidor implements Serializable {

    private String id;
    private String country;
    private String name;
    private String address;
    private String phone;
    private String mail;
    private String state;

    /**
     * The parameter order differs from Contacto: country comes before name and state comes last,
     * so callers must follow this order exactly.
     */
    public Distribuidor(String id, String country, String name, String address, String phone, String mail, String state) {
        this.id = id;
        this.country = country;
        this.name = name;
        this.address = address;
        this.phone = phone;
        this.mail = mail;
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public String getName() {
        return name;
    }

    public String getAddres() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getMail() {
        return mail;
    }

    public String getState() {
        return state;
    }
}
