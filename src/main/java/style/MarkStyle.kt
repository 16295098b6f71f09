package style

import ui.color.parseHexColor

object MarkStyle {

    data class Colors(val primary: Int, val secondary: Int)

    /**
     * The mark's value and type pick no colour of their own: the entry's colours are used as given.
     */
    @Suppress("UNUSED_PARAMETER")
    fun resolveColors(value: String, markTypeId: Int, background: String?, text: String?, fallbackColor: Int) =
        resolve(background, text, fallbackColor)

    fun resolve(primary: String?, secondary: String?, fallbackColor: Int) = Colors(
        primary?.parseHexColor(fallbackColor) ?: fallbackColor,
        secondary?.parseHexColor(fallbackColor) ?: fallbackColor
    )
}
