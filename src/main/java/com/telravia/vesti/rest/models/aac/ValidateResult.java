package com.telravia.vesti.rest.models.aac;

/**
 * Outcome of a request: state is one of States, action one of the Action constants, message the
 * server's text.
 */
public class ValidateResult {

    private int state;
    private int action;
    private String message;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
