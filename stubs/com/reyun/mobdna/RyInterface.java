/*
 * Stand-in for Reyun's MobDNA device-id SDK: the callback that receives the id.
 */
package com.reyun.mobdna;

public interface RyInterface {
    void callback(String id);
}
