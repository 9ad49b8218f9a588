/*
 * Describes a confirmation popup whose title, message and HTTP call all depend on one selected
 * action. Callers set the action with setActionType, then read getTitle, getMessage and
 * getHttpCall. Each final getter switches on the action and calls the matching protected hook,
 * which a subclass overrides for the actions it supports. A hook left as it is throws
 * UnsupportedOperationException, except the default HTTP call, which is null. A CallListener, set
 * by the caller and read by subclasses, receives the outcome of the call.
 */
package com.teldavia.wam.ui.popups;

import com.teldavia.wam.networking.BasicHTTPCallInterface;

import java.io.Serializable;

public class Confirmable implements Serializable{


    private CallListener callListener;

    public enum ActionType {

        DEFAULT, IGNORE, REPORT, DELETE

    }

    /**
     * Starts as DEFAULT, so a new instance resolves to the default hooks until setActionType is
     * called. A null action makes the switch in each getter throw NullPointerException.
     */
    private ActionType actionType = ActionType.DEFAULT;

    /**
     * Final, so subclasses cannot change the dispatch. For example, with REPORT set on a class
     * that overrides nothing, this throws UnsupportedOperationException from getReportHttpCall.
     */
    public final BasicHTTPCallInterface getHttpCall() {
        BasicHTTPCallInterface interfaceCall = null;

        switch (actionType) {
            case DEFAULT:
                interfaceCall = getDefaultHttpCall();
                break;
            case IGNORE:
                interfaceCall = getIgnoreHttpCall();
                break;
            case REPORT:
                interfaceCall = getReportHttpCall();
                break;
            case DELETE:
                interfaceCall = getDeleteHttpCall();
                break;
        }

        return interfaceCall;
    }

    /**
     * The only hook whose base version does not throw, so a DEFAULT confirmation has no request
     * unless a subclass adds one.
     */
    protected BasicHTTPCallInterface getDefaultHttpCall() {
        return null;
    }

    protected BasicHTTPCallInterface getReportHttpCall() {
        throw new UnsupportedOperationException();
    }

    protected BasicHTTPCallInterface getIgnoreHttpCall() {
        throw new UnsupportedOperationException();
    }

    protected BasicHTTPCallInterface getDeleteHttpCall() {
        throw new UnsupportedOperationException();
    }

    public final String getMessage() {
        String message = null;

        switch (actionType) {
            case DEFAULT:
                message = getDefaultMessage();
                break;
            case IGNORE:
                message = getIgnoreMessage();
                break;
            case REPORT:
                message = getReportMessage();
                break;
            case DELETE:
                message = getDeleteMessage();
                break;
        }

        return message;
    }

    protected String getDefaultMessage() {
        throw new UnsupportedOperationException();
    }

    protected String getReportMessage() {
        throw new UnsupportedOperationException();
    }

    protected String getIgnoreMessage() {
        throw new UnsupportedOperationException();
    }

    protected String getDeleteMessage() {
        throw new UnsupportedOperationException();
    }


    public final String getTitle() {
        String title = null;

        switch (actionType) {
            case DEFAULT:
                title = getDefaultTitle();
                break;
            case IGNORE:
                title = getIgnoreTitle();
                break;
            case REPORT:
                title = getReportTitle();
                break;
            case DELETE:
                title = getDeleteTitle();
                break;
        }

        return title;
    }

    protected String getDefaultTitle() {
        throw new UnsupportedOperationException();
    }

    protected String getReportTitle() {
        throw new UnsupportedOperationException();
    }

    protected String getIgnoreTitle() {
        throw new UnsupportedOperationException();
    }

    protected String getDeleteTitle() {
        throw new UnsupportedOperationException();
    }

    public final void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }



    public void setCallListener(CallListener callListener) {
        this.callListener = callListener;
    }

    protected CallListener getCallListener() {
        return callListener;
    }

    /**
     * Outcome callback: subclasses call onSuccess when their request finishes, and onFailure does
     * nothing unless overridden.
     */
    public static abstract class CallListener {

        public void onFailure(int httpErrorCode) {

        }

        public abstract void onSuccess();

    }

}
