/*
 * Builds each log tag string once, when the class initialises, by passing a short label to
 * Tag.constructor_impl and keeping the result in a public constant.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.internal.log.Tag;

// log tags used by the billboard module
public abstract class BillboardTags {

    public static final String billboardTag = Tag.constructor_impl("Billboard");
    public static final String javascriptTag = Tag.constructor_impl("Javascript");
    public static final String playerTag = Tag.constructor_impl("Player");
    public static final String webviewTag = Tag.constructor_impl("Webview");
    public static final String activityTag = Tag.constructor_impl("Activity");
    public static final String drawTag = Tag.constructor_impl("Draw");

    static {
        Tag.constructor_impl("Trigger");
    }

    public static final String eventTag = Tag.constructor_impl("Event");
    public static final String callbackTag = Tag.constructor_impl("Callback");
    public static final String animatorTag = Tag.constructor_impl("Animator");

}
