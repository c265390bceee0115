/*
 * Plain mutable statics. InsterMgr copies its id into AdParams during init, so a change made after
 * init does not reach it.
 */
package demo;

/**
 * The ad SDK's media id and the ad position ids; placeholders until the real ids are filled in.
 */
public class AdParameter {
    public static String MediaID = "YOUR_MEDIA_ID";
    public static String Nativeinster = "YOUR_NATIVE_INSTER_ID";
    public static String inster = "YOUR_INSTER_ID";
    public static String video = "YOUR_VIDEO_ID";
    public static String splash = "YOUR_SPLASH_ID";
}
