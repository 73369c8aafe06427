package com.brivotix.doctor.utils;

public class Constant {

    /**
     * Tab MainActivity selects on its next resume; -1 when none is pending.
     */
    public static int select_tab = -1;

    /**
     * The server's base URL; each call posts to this plus its method name. Points at the stub
     * server on this machine.
     */
    public static String BASE_URL = "http://127.0.0.1:8090/";
}
