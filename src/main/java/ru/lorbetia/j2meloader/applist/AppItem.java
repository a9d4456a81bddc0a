package ru.lorbetia.j2meloader.applist;

/** An installed MIDlet: one row of the "apps" table. */
public class AppItem {
    public int id;
    public String imagePath;
    public String title;
    public String author;
    public String version;
    /** Where the installed jar is kept; unique. */
    public String path;
}
