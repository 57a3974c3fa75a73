/*
 * Checked exception a state handler throws for an event it rejects.
 */
package com.lorrevan.www.d.h.c;

public class StateException extends Exception {
    public StateException(String state) {
        super(state);
    }
}
