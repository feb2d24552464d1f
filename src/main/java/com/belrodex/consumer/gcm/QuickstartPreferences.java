package com.belrodex.consumer.gcm;

/**
 * Constants for string lookup across the application.
 */
public class QuickstartPreferences {

    /**
     * Keys shared by the sender and receivers of registration state; both sides must use the same
     * string.
     */
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
