package com.taltalia.qvfun.publico.entity;

/**
 * A smart-light controller joined to a device: its number on the device, name, room type and
 * whether it is switched on and reachable.
 */
public class SmartController {
    private int no;
    private String name;
    private int type;
    private boolean enable;
    private boolean online;

    public int getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isOnline() {
        return online;
    }
}
