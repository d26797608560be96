/*
 * Function types of the web view bridges' callbacks: a click the page reports with its parsed
 * OnClick, and a show failure the page reports with its message.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.element.OnClick

typealias ElementClickHandler = (OnClick) -> Unit

typealias WebviewShowFailureHandler = (String) -> Unit
