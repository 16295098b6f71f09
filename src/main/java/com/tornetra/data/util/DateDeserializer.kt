/*
 * Turns a JSON string into a Date for Gson by trying each pattern in dateFormats in order, then
 * passing the parsed date through adjustToZone with the default zone; null is returned when no
 * pattern fits.
 */
package com.tornetra.data.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class DateDeserializer : JsonDeserializer<Date> {

    /**
     * Order matters: parse may stop before the end of the text, so a date-only pattern listed
     * first would accept a full timestamp and drop its time.
     */
    @JvmField
    val dateFormats = listOf(
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd"
    )

    override fun deserialize(element: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date? {
        for (format in dateFormats) {
            try {
                // A new formatter is built for each attempt with the default locale; only
                // ParseException is caught, so errors from element.asString propagate.
                val date = SimpleDateFormat(format, Locale.getDefault()).parse(element.asString)
                return date?.adjustToZone(TimeZone.getDefault())
            } catch (e: ParseException) {
                continue
            }
        }

        return null
    }

    // Copies the calendar fields into a calendar of the given zone; the returned date is the one read in that zone.
    fun Date.adjustToZone(zone: TimeZone): Date {
        val gc = GregorianCalendar(zone).also {
            it.timeInMillis = time
        }

        Calendar.getInstance().also { target ->
            arrayOf(
                Calendar.YEAR,
                Calendar.MONTH,
                Calendar.DATE,
                Calendar.HOUR_OF_DAY,
                Calendar.MINUTE,
                Calendar.SECOND,
                Calendar.MILLISECOND
            )
                .forEach {
                    target[it] = gc[it]
                }

            target.timeZone = zone
        }

        return gc.time
    }
}
