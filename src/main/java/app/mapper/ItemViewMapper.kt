/*
 * Turns MarkEntry records into ItemView rows for display. The entry's kind picks a Mark, Rebuke or
 * Note view, and each entry's date is formatted as day and month. mapWithSections builds on
 * mapItems to place the latest items under a LATEST header, followed by an OLD header and the
 * older items. mapOlderItems maps only the older part. The class keeps no state between calls.
 */
package app.mapper

import date.DateToStringConverter
import entity.ItemKind
import entity.ItemSections
import entity.MarkEntry
import repository.ResourceRepository
import style.MarkStyle
import viewdata.ItemView
import viewdata.SectionType

class ItemViewMapper(
    private val dateConverter: DateToStringConverter,
    private val resourceRepository: ResourceRepository
) {
    fun mapItems(list: List<MarkEntry>?): List<ItemView> {
        // A null list gives an empty list, so callers never get null back.
        return list?.map { mapItem(it) } ?: emptyList()
    }

    fun mapItem(entry: MarkEntry): ItemView {
        // MarkStyle picks the colors from the mark's value, its type and its raw color fields; the
        // primary result becomes the background and the secondary result becomes the text color.
        val colors = MarkStyle.resolveColors(
            entry.value,
            entry.markTypeId,
            entry.backgroundColor,
            entry.textColor,
            entry.fallbackColor
        )
        val bgColorResId =  colors.primary
        val textColorResId = colors.secondary

        // The icon color is resolved on its own from the entry's icon color and icon fallback,
        // with no second color, and only its primary result is kept.
        val iconColor = MarkStyle.resolve(entry.iconColor, null, fallbackColor = entry.iconFallbackColor).primary
        // As an expression, this when must cover every ItemKind, so adding a kind without a branch
        // here fails to compile.
        return when (entry.kind) {
            ItemKind.MARK -> {
                // In a Mark view the entry label goes in markTypeLabel and the formatted date goes
                // in label; the raw color ids are kept beside the resolved ones.
                ItemView.Mark(
                    markTypeLabel = entry.label,
                    label = dateConverter.convertDate(
                        entry.date,
                        DateToStringConverter.DateFormatStyle.DAY_MONTH
                    ),
                    title = entry.text,
                    markTypeId = entry.markTypeId,
                    icon = entry.icon,
                    bcColorId = entry.backgroundColor,
                    tcColorId = entry.textColor,
                    bgColorResId =bgColorResId,
                    textColorResId = textColorResId,
                    iconColorResId = iconColor
                )
            }

            // Rebuke and Note fill the same fields the same way: the formatted date becomes the
            // title and the text becomes the description.
            ItemKind.REBUKE -> ItemView.Rebuke(
                label = entry.label,
                title = dateConverter.convertDate(entry.date, DateToStringConverter.DateFormatStyle.DAY_MONTH),
                description = entry.text
            )

            ItemKind.NOTE -> ItemView.Note(
                label = entry.label,
                title = dateConverter.convertDate(entry.date, DateToStringConverter.DateFormatStyle.DAY_MONTH),
                description = entry.text
            )
        }
    }

    // Latest items come first under a LATEST header; an OLD header precedes the older items.
    fun mapWithSections(from: ItemSections): List<ItemView> {
        // Example: latest [a, b] and old [c] give [LATEST, a, b, OLD, c]; empty latest with old
        // [c] gives [OLD, c]; two empty lists give an empty result.
        val latest: List<ItemView> = if (from.latest.isNotEmpty()) {
            val list: MutableList<ItemView> = mapItems(from.latest).toMutableList()
            // The header is inserted at index 0 after mapping, so it sits before every latest
            // item.
            list.add(0, ItemView.Header(SectionType.LATEST))
            if (from.old.isNotEmpty()) {
                list.add(ItemView.Header(SectionType.OLD))
            }
            list.toList()
        } else {
            val list: MutableList<ItemView> = mutableListOf()
            if (from.old.isNotEmpty()) {
                list.add(ItemView.Header(SectionType.OLD))
            }
            list
        }

        return ArrayList<ItemView>().apply {
            addAll(latest)
            // The old items are appended last, so they follow the OLD header added above.
            addAll(mapItems(from.old))
        }
    }

    fun mapOlderItems(from: ItemSections) = mapItems(from.old)
}
