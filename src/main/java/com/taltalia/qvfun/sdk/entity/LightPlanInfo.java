package com.taltalia.qvfun.sdk.entity;

/** A device's light schedule; Device holds one. No caller reads its contents yet. */
public class LightPlanInfo {
}
