package com.teldavia.wam.utils;

/**
 * Class created to save global and constants data values
 */
public class GlobalParams {

    //Here Save the Hardcoded Values to use globaly
    public final static int PROFILE_SETUP_FRAGMENT = 1;
    /**
     * Keep the two values distinct so the two modes can be told apart.
     */
    public final static int PROFILE_EDIT_FRAGMENT = 2;

}
