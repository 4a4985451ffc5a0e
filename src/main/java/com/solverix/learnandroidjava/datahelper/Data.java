/*
 * Holds the static content of the five chapter topics, three arrays per topic: titles, card
 * descriptions and paths under the app's assets folder. The three arrays of a topic are matched by
 * index, so entry i of each describes the same chapter. The tests open position 1 of every topic
 * and load its file, so each group must keep equal lengths, the same order and at least two
 * entries.
 */
package com.solverix.learnandroidjava.datahelper;

/**
 * Chapter titles, card descriptions and HTML asset paths of each topic, as parallel arrays.
 */
public class Data {

    /**
     * Topic 1, the Android page. Title i, card text i and file i below belong to one chapter.
     */
    public static String[] android = {"Activities", "Intents"};
    public static String[] android_card_content = {
            "One screen of an app and its life cycle.",
            "How one screen asks for another."};
    public static String[] android_html_files = {"android/activities.html", "android/intents.html"};

    public static String[] java = {"Classes and Objects", "Exceptions"};
    public static String[] java_card_content = {
            "Fields, methods and the objects made from them.",
            "Throwing and catching errors."};
    public static String[] java_html_files = {"java/classes.html", "java/exceptions.html"};

    public static String[] sqlite = {"Creating a Table", "Queries"};
    /**
     * This array is named card_contents, where the other topics use card_content. Callers must use
     * this spelling.
     */
    public static String[] sqlite_card_contents = {
            "Columns, types and keys.",
            "Reading rows back with SELECT."};
    public static String[] sqlite_html_files = {"sqlite/create_table.html", "sqlite/queries.html"};

    public static String[] tutorial = {"Your First App", "Layouts"};
    public static String[] tutorial_card_content = {
            "From an empty project to a running screen.",
            "Placing views on the screen."};
    public static String[] tutorial_html_files = {"tutorial/first_app.html", "tutorial/layouts.html"};

    public static String[] interview = {"Android Questions", "Java Questions"};
    public static String[] interview_card_content = {
            "Questions often asked about Android.",
            "Questions often asked about Java."};
    public static String[] interview_html_files = {"interview/android.html", "interview/java.html"};
}
