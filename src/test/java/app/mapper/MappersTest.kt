/*
 * Checks under Robolectric, which gives ResourceRepository a real context, how entries become view
 * data. Each item kind maps to its own ItemView with the date as dd.MM, sections gain headers,
 * dates form ranges, and users get their place in a group.
 */
package app.mapper

import date.DateToStringConverter
import entity.ItemKind
import entity.ItemSections
import entity.MarkEntry
import entity.Period
import entity.PeriodSummary
import entity.User
import entity.UserGroup
import entity.UserSubGroup
import entity.Week
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.ResourceRepository
import viewdata.ItemView
import viewdata.PeriodSummaryView
import viewdata.SectionType.LATEST
import viewdata.SectionType.OLD
import viewdata.UserGroupView
import viewdata.UserPosition
import viewdata.UserSubGroupView
import viewdata.UserView

@RunWith(RobolectricTestRunner::class)
class MappersTest {
    private val mapper = ItemViewMapper(DateToStringConverter(), ResourceRepository(RuntimeEnvironment.getApplication()))
    /**
     * Calendar months count from 0, so these are 5 March and 27 December 2024.
     */
    private val date = GregorianCalendar(2024, 2, 5).time
    private val end = GregorianCalendar(2024, 11, 27).time
    private val mark = MarkEntry(ItemKind.MARK, "5", 3, "Test", "Algebra", date, "star", "#abc", "bad", 7, null, 9)
    private val note = MarkEntry(ItemKind.NOTE, "", 0, "Note", "Bring a ruler", date)

    @Test
    fun mapsEachKindWithItsColoursAndDate() {
        // The mark keeps its colour strings and also gets resolved ints: "#abc" becomes 0xAABBCC,
        // "bad" fails and takes fallback 7, and the null icon colour takes icon fallback 9.
        assertEquals(
            listOf(
                ItemView.Mark("Test", "05.03", "Algebra", 3, "star", "#abc", "bad", 0xAABBCC, 7, 9),
                ItemView.Rebuke("Rebuke", "05.03", "Late"),
                ItemView.Note("Note", "05.03", "Bring a ruler")
            ),
            mapper.mapItems(listOf(mark, note.copy(kind = ItemKind.REBUKE, label = "Rebuke", text = "Late"), note))
        )
        // A null list gives an empty one.
        assertEquals(emptyList<ItemView>(), mapper.mapItems(null))
    }

    @Test
    fun putsHeadersBeforeLatestAndOldItems() {
        val m = mapper.mapItem(mark)
        val n = mapper.mapItem(note)
        // Each non-empty section comes after its own header, latest first. An empty section adds
        // no header, so two empty sections give nothing.
        assertEquals(
            listOf(ItemView.Header(LATEST), m, ItemView.Header(OLD), n, n),
            mapper.mapWithSections(ItemSections(listOf(mark), listOf(note, note)))
        )
        assertEquals(listOf(ItemView.Header(LATEST), m), mapper.mapWithSections(ItemSections(listOf(mark), emptyList())))
        assertEquals(listOf(ItemView.Header(OLD), n), mapper.mapWithSections(ItemSections(emptyList(), listOf(note))))
        assertEquals(emptyList<ItemView>(), mapper.mapWithSections(ItemSections(emptyList(), emptyList())))
        // Only the old items come back, without their header.
        assertEquals(listOf(n), mapper.mapOlderItems(ItemSections(listOf(mark), listOf(note))))
    }

    @Test
    fun formatsRangesAndSummaries() {
        val formatter = PeriodFormatter(DateToStringConverter())
        // Periods use dd.MM.yyyy. Week ranges keep the given order even when the start is after
        // the end, and day ranges drop the year.
        assertEquals(listOf("05.03.2024-27.12.2024"), formatter.formatPeriodRanges(listOf(Period(date, end))))
        assertEquals(listOf("27.12.2024-05.03.2024"), formatter.formatWeekRanges(listOf(Week(end, date))))
        assertEquals(listOf("05.03-27.12", "27.12-27.12"), formatter.formatWeekDayRanges(listOf(Week(date, end), Week(end, end))))
        assertEquals(listOf(PeriodSummaryView("Autumn", "4.50")), formatter.mapSummaries(listOf(PeriodSummary("Autumn", 4.5))))
    }

    @Test
    fun mapsGroupsWithEachUsersPosition() {
        val users = UserViewMapper()
        val group = UserGroup(null, listOf(User("Ann"), User("Bob")), listOf(UserSubGroup("B", listOf(User("Cy"))), UserSubGroup(null, null)))
        // With group index 2, Ann and Bob are elements 0 and 1, with -1 for both subgroup fields.
        // Cy is subgroup 0, element 0, with -1 as its direct element index. Null titles become ""
        // and null users an empty list.
        assertEquals(
            UserGroupView(
                "",
                listOf(UserView("Ann", UserPosition(2, -1, 0, -1)), UserView("Bob", UserPosition(2, -1, 1, -1))),
                listOf(
                    UserSubGroupView("B", listOf(UserView("Cy", UserPosition(2, 0, -1, 0))), false),
                    UserSubGroupView("", emptyList(), false)
                ),
                false
            ),
            UserGroupViewMapper(users, UserSubGroupViewMapper(users)).mapUser(group, 2)
        )
    }
}
