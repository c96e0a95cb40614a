/*
 * Formats numbers as text with a fixed count of decimal places, padding with trailing zeros.
 */
package and.zhima.babymachine.common.image

import java.text.DecimalFormat

object NumberUtil {
    fun formatDecimalWithZero(d: Double, newScale: Int): String {
        // newScale 2 builds "0.00", so 3.5 prints as "3.50" and 0.5 as "0.50", because the leading
        // 0 keeps a digit before the point.
        var pattern = "0."
        for (i in 0 until newScale){
            pattern += "0"
        }

        var numberFormat = DecimalFormat(pattern)
        var format = numberFormat.format(d)
        return format
    }

    fun formatDecimalWithZero(d: String,newScale: Int): String {
        // A string that is not a number throws NumberFormatException.
        return formatDecimalWithZero(d.toDouble(),newScale)
    }
}
