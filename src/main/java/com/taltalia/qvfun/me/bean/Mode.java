package com.taltalia.qvfun.me.bean;

/** Whether a list shows its items normally or for editing (selecting, deleting). */
public enum Mode {
    Edit, Normal
}
