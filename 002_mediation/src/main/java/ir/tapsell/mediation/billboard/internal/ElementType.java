/*
 * Lists eight element kinds; the constants keep their mixed-case names exactly.
 */
package ir.tapsell.mediation.billboard.internal;

public enum ElementType {
	Webview,
	Image,
	Button,
	Video,
	Rectangle,
	Icon,
	DeviceBackButton,
	Progress;
}
