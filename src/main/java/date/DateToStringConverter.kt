/*
 * Formats a date by a fixed pattern in the default locale: 5 March 2024 gives 05.03 or 05.03.2024.
 */
package date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateToStringConverter {

    enum class DateFormatStyle(val pattern: String) {
        DAY_MONTH("dd.MM"),
        PERIOD("dd.MM.yyyy")
    }

    fun convertDate(date: Date, style: DateFormatStyle): String =
        SimpleDateFormat(style.pattern, Locale.getDefault()).format(date)
}
