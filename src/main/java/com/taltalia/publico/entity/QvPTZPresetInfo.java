package com.taltalia.publico.entity;

/**
 * A PTZ preset position: its id on the device and its name.
 */
public class QvPTZPresetInfo {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
