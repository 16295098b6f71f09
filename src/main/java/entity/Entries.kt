/*
 * Plain data for the mappers. A MarkEntry is one mark, rebuke or note, as kind says, with its date
 * and optional colour strings. MarkStyle uses its Int fallbacks when a string is null or fails to
 * parse. ItemSections splits entries into latest and old, and user groups may have null titles,
 * users and subgroups.
 */
package entity

import java.util.Date

enum class ItemKind { MARK, REBUKE, NOTE }

data class MarkEntry(
    val kind: ItemKind,
    val value: String,
    val markTypeId: Int,
    val label: String,
    val text: String,
    val date: Date,
    val icon: String? = null,
    val backgroundColor: String? = null,
    val textColor: String? = null,
    val fallbackColor: Int = 0,
    val iconColor: String? = null,
    val iconFallbackColor: Int = 0
)

data class ItemSections(val latest: List<MarkEntry>, val old: List<MarkEntry>)

data class Period(val startDate: Date, val endDate: Date)

data class Week(val startDate: Date, val endDate: Date)

data class PeriodSummary(val title: String, val average: Double)

data class User(val name: String)

data class UserSubGroup(val title: String?, val users: List<User>?)

data class UserGroup(val title: String?, val users: List<User>?, val subGroups: List<UserSubGroup>?)
