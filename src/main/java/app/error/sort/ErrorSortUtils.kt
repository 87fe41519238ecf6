/*
 * Keeps the error list's sort choices in one preference store and shows a themed toast when the
 * practice sort changes. Two settings are kept under separate keys: a sort type name stored as a
 * string, and the practice sort type stored as the enum's index. nextPracticeSortType reads the
 * stored type and returns the one after it, but does not save it, so a caller that wants it kept
 * must pass it to savePracticeSortType.
 */
package app.error.sort

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import app.practice.settings.ThemeManager

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.PreferenceUtils2

import com.zenranix.elrozo.android.my_error.model.ErrorSortType
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle

import jiakaokeyi.app.good.R

object ErrorSortUtils {

    private var shareName: String = "__ErrorListUtils_share_name__"
    private var sortTypeKey: String = "__error_sort_type__"
    private var practiceSortTypeKey: String = "__error_practice_sort_type__"

    fun saveSortType(sortTypeName: String) {
        PreferenceUtils2.putString(shareName, sortTypeKey, sortTypeName)
    }

    fun loadSortTypeName(): String {
        // Falls back to "__action_error_chapter__" when no name has been saved.
        return PreferenceUtils2.getString(shareName, sortTypeKey, "__action_error_chapter__")
    }

    fun savePracticeSortType(errorSortType: ErrorSortType) {
        PreferenceUtils2.putInt(shareName, practiceSortTypeKey, errorSortType.index)
    }

    fun loadPracticeSortType(): ErrorSortType {
        // The stored index is reduced modulo the number of enum values, so an index past the end
        // wraps around; with nothing stored, the default type's index is used.
        val index = PreferenceUtils2.getInt(shareName, practiceSortTypeKey, ErrorSortType.SORT_BY_DEFAULT.index) % ErrorSortType.values().size
        return ErrorSortType.values()[index]
    }

    fun nextPracticeSortType(): ErrorSortType {
        val loadSortType = loadPracticeSortType()
        // With three values, for example, index 2 gives (2 + 1) % 3 = 0, which wraps back to the
        // first type.
        val index = (loadSortType.index + 1) % ErrorSortType.values().size
        return ErrorSortType.values()[index]
    }

    fun showSortToast(sortType: ErrorSortType) {
        val toast = Toast(CallalinConfig.getCurrentActivity())
        val textView = LayoutInflater.from(CallalinConfig.getCurrentActivity()).inflate(R.layout.elrozo__practice_sort_toast, null) as TextView
        // The night theme gets the dark background and light grey text; every other theme gets the
        // day background with white text.
        if (ThemeStyle.NIGHT_STYLE == ThemeManager.getInstance().themeStyle) {
            textView.setBackgroundResource(R.drawable.elrozo_practice_sort_toast_night)
            textView.setTextColor(Color.parseColor("#C5D1D6"))
        } else {
            textView.setBackgroundResource(R.drawable.elrozo_practice_sort_toast_day)
            textView.setTextColor(Color.WHITE)
        }
        textView.text = "已设置为${sortType.getMessage()}"
        toast.duration = Toast.LENGTH_LONG
        toast.view = textView
        toast.show()
    }
}
