package com.SyroTo;

public class Constant {
    // The company API; the system property syroto.api points the app at another server.
    public static String APILinkURL = System.getProperty("syroto.api", "http://localhost:8080/");
    public static String username;
    public static String EmailID;
    public static String UserRegistrationID;
    public static String Isadmin;
    public static String GridGroupID;
    public static String GridGroupName;
    public static String StarTime;
    public static String ScheduleIDAll = "";
}
