/*
 * Kinds of element a billboard layout can be built from.
 */
package ir.tapsell.mediation.billboard.internal;

public enum ElementType {
    Webview, Image, Button, Video, Rectangle, Icon, DeviceBackButton, Progress
}
