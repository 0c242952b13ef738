package com.taltalia.iot.control;

/**
 * Control of smart-home (IoT) devices the app can plug into the SDK (QvOpenSDK.setIotControl).
 */
public interface IIotControl {
}
