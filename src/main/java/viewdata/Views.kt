/*
 * Holds screen-ready values: ItemView variants for list rows and section headers, period summaries
 * with the average as text, and user rows tagged with their place in a group.
 */
package viewdata

import entity.PeriodSummary

enum class SectionType { LATEST, OLD }

sealed class ItemView {
    data class Mark(
        val markTypeLabel: String,
        val label: String,
        val title: String,
        val markTypeId: Int,
        val icon: String?,
        val bcColorId: String?,
        val tcColorId: String?,
        val bgColorResId: Int,
        val textColorResId: Int,
        val iconColorResId: Int
    ) : ItemView()

    data class Rebuke(val label: String, val title: String, val description: String) : ItemView()

    data class Note(val label: String, val title: String, val description: String) : ItemView()

    data class Header(val type: SectionType) : ItemView()
}

data class PeriodSummaryView(val title: String, val average: String)

/**
 * Uses two decimals in the default locale, so 4.5 gives 4.50.
 */
fun toPeriodSummaryView(from: PeriodSummary) = PeriodSummaryView(from.title, "%.2f".format(from.average))

/**
 * MappersTest uses -1 for an index that doesn't apply: a direct user has no subgroup, and a
 * subgroup user has no element index.
 */
data class UserPosition(val groupIndex: Int, val subGroupIndex: Int, val elementIndex: Int, val subGroupElementIndex: Int)

data class UserView(val name: String, val position: UserPosition)

data class UserSubGroupView(val title: String, val items: List<UserView>, val isUpdating: Boolean)

data class UserGroupView(
    val title: String,
    val items: List<UserView>,
    val subGroups: List<UserSubGroupView>,
    val isUpdating: Boolean
)
