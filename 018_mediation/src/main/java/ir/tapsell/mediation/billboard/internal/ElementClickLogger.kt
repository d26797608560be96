/*
 * A click callback that only writes a trace log with the element id and its onClick value; it does
 * not navigate anywhere.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.log.Tlog

internal class ElementClickLogger(private val elementId: String, private val onClick: String) :
  () -> Unit {
  override fun invoke() {
    Tlog.trace(
      BillboardLogTags.mainTag, "Webview ad element was clicked.",
      "ElementId" to elementId,
      "OnClick" to onClick
    )
  }
}
