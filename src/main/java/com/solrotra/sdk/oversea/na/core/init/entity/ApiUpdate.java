package com.solrotra.sdk.oversea.na.core.init.entity;

/**
 * The init answer's update block; the SDK reads none of its fields.
 */
public class ApiUpdate {
}
