/*
 * Formats the start and end dates of periods and weeks as "start-end" strings through the injected
 * converter. Each result list keeps the input's order and length. It also maps summaries to views
 * through toPeriodSummaryView.
 */
package app.mapper

import date.DateToStringConverter
import entity.Period
import entity.PeriodSummary
import entity.Week
import viewdata.toPeriodSummaryView

class PeriodFormatter(private val dateConverter: DateToStringConverter) {

    /**
     * Both ends use PERIOD style, which formatWeekRanges also uses for weeks.
     */
    fun formatPeriodRanges(periods: List<Period>): List<String> {
        return periods.map { period ->
            val start = dateConverter.convertDate(period.startDate, DateToStringConverter.DateFormatStyle.PERIOD)
            val end = dateConverter.convertDate(period.endDate, DateToStringConverter.DateFormatStyle.PERIOD)
            "$start-$end"
        }
    }

    fun formatWeekRanges(weeks: List<Week>): List<String> {
        return weeks.map { week ->
            val start = dateConverter.convertDate(week.startDate, DateToStringConverter.DateFormatStyle.PERIOD)
            val end = dateConverter.convertDate(week.endDate, DateToStringConverter.DateFormatStyle.PERIOD)
            "$start-$end"
        }
    }

    /**
     * This matches formatWeekRanges except that it uses DAY_MONTH style, giving day-month ranges.
     */
    fun formatWeekDayRanges(weeks: List<Week>): List<String> {
        return weeks.map { week ->
            val start = dateConverter.convertDate(week.startDate, DateToStringConverter.DateFormatStyle.DAY_MONTH)
            val end = dateConverter.convertDate(week.endDate, DateToStringConverter.DateFormatStyle.DAY_MONTH)
            "$start-$end"
        }
    }
    /**
     * Each summary maps one-to-one, in order.
     */
    fun mapSummaries(from: List<PeriodSummary>) = from.map { toPeriodSummaryView(it) }
}
