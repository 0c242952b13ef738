package com.taltalia.iot.control;

/**
 * The IoT control in place while the app sets none.
 */
public class DefaultIotControl implements IIotControl {
}
