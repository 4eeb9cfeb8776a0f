/*
 * Marker event with no fields; its type is all it carries.
 */
package com.peldenix.tool.module.bus.event;

public class CloseEvent {
}
