/*
 * Stand-in for ShuM's device-id SDK: the listener that receives the id.
 */
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
