/*
 * Event type with no fields, so an instance carries nothing beyond its class.
 */
package com.valvino.weightdiary.event;

public class EmptyEvent {

    public EmptyEvent() {
    }
}
