package com.android.event;

/**
 * Asks the home page to open one of its functions, by number.
 */
public class FunctionJumpEvent {

    private final int function;

    public FunctionJumpEvent(int function) {
        this.function = function;
    }

    public int getFunction() {
        return function;
    }
}
