/*
 * IconElement registers this action with its action hub. Each call swaps the ImageView's drawable
 * and then flips showingAltIcon.
 */
package ir.tapsell.mediation.billboard.internal

import android.widget.ImageView

// switches the icon between its main and its alternate drawable
internal class IconToggleAction(
    private val icon: IconElement,
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        val altName: String? = icon.altIconName
        // Without an altIconName the action does nothing and the flag stays false.
        if (altName != null) {
            // The cast throws if the view has not been created yet or is not an ImageView.
            val imageView = icon.view as ImageView
            val context = imageView.context
            if (icon.showingAltIcon) {
                imageView.setImageDrawable(resolve(context, icon.iconName))
            } else {
                imageView.setImageDrawable(resolve(context, altName))
            }
            icon.showingAltIcon = !icon.showingAltIcon
        }
    }
}
