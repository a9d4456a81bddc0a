package ru.lorbetia.j2meloader.config;

/** App-wide settings. */
public class Config {
    /** The working directory: the apps database and the installed jars live here. */
    public static String workDir;
}
