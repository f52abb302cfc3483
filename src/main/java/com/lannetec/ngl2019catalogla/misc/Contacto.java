/*
 * Serializable record of one contact whose string fields are fixed by the constructor and read
 * back through getters. Nothing in the class changes them afterwards.
 */
package com.lannetec.ngl2019catalogla.misc;

import java.io.Serializable;

public class Contacto implements Serializable {

    private String id;
    private String name;
    private String zone;
    private String city;
    private String phone;
    private String mail;
    private String address;

    /**
     * The seven arguments are all Strings, so passing two in the wrong order still compiles and
     * only shows up as misplaced text.
     */
    public Contacto(String id, String name, String zone, String city, String phone, String mail, String address) {
        this.id = id;
        this.name = name;
        this.zone = zone;
        this.city = city;
        this.phone = phone;
        this.mail = mail;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getZone() {
        return zone;
    }

    public String getCity() {
        return city;
    }

    public String getPhone() {
        return phone;
    }

    public String getMail() {
        return mail;
    }

    public String getAddress() {
        return address;
    }
}
