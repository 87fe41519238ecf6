/*
 * Chooses the exam rule for a vehicle type, subject and exam type. getRule returns fixed rules for
 * intelligent and VIP sprint exams and hands certificate-district subjects to getExamRule. For all
 * other subjects it searches the list held by ExamRuleCache, first for the current city and then
 * for area code 0. createDefaultRule supplies built-in values when no cached row matches,
 * including while the cache is still empty.
 */
@file:JvmName("ExamRuleProvider")

package app.exam.rules

import app.location.CityLocationManager as LocationManager
import app.question.getExamRule
import cn.callalin.android.core.utils.ParseUtils
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.synchronization.style.KemuStyle
import com.zenranix.elrozo.android.exam.data.ExamRuleData
import com.zenranix.elrozo.android.exam.data.ExamType

fun getRule(solraTix: SolraTix, kemuStyle: KemuStyle, type: ExamType?): ExamRuleData {

    // These two exam types skip the cache and ignore the vehicle type; only KEMU_1 versus any
    // other subject changes the rule.
    if (type == ExamType.INTELLIGENT_EXAM || type == ExamType.VIP_SPRINT) {
        if (KemuStyle.KEMU_1 == kemuStyle) {
            return ExamRuleData(solraTix, kemuStyle, 0, 100, 90, 2700, 100, 1, 1, 0)
        } else {
            return ExamRuleData(solraTix, kemuStyle, 0, 100, 90, 1800, 50, 2, 2, 2)
        }
    }

    return if (KemuStyle.KEMU_CERTIFICATE_DISTRICT == kemuStyle) {
        getExamRule(solraTix)
    } else if (ExamRuleCache.getRules() == null) {
        createDefaultRule(solraTix, kemuStyle)
    } else {
        // Prefer the rule for the current city, then the one for area code 0
        val locationCode = LocationManager.getInstance().getCityCode()
        // The key is matched against cached rows with ExamRuleData equality, and parseInt is given
        // 0 as its default; when that default is used, this search is the same as the area-code-0
        // search below. Example: city code "320100" tries area 320100 first, then area 0, then the
        // built-in default.
        val rule = ExamRuleData(solraTix, kemuStyle, ParseUtils.parseInt(locationCode, 0))
        val rules = ExamRuleCache.getRules()
        if (rules != null) {
            for (target in rules) {
                if (target == rule) {
                    return target
                }
            }
        }
        // Fallback key for rows stored under area code 0, used when no row exists for the current
        // city.
        val defaultRule = ExamRuleData(solraTix, kemuStyle, 0)
        val defaultRules = ExamRuleCache.getRules()
        if (defaultRules != null) {
            for (target in defaultRules) {
                if (target == defaultRule) {
                    return target
                }
            }
        }
        // Reached when neither search finds a row, which includes the empty list seen before the
        // load finishes.
        createDefaultRule(solraTix, kemuStyle)
    }

}

fun createDefaultRule(solraTix: SolraTix, kemuStyle: KemuStyle): ExamRuleData {
    // The when is exhaustive with no else branch, so a new SolraTix does not compile until it gets
    // a default here.
    return when (solraTix) {
        // XIAO_CHE, KE_CHE and HUO_CHE share the same pair of rules; MOTO uses 1800 where these
        // use 2700.
        SolraTix.XIAO_CHE -> {
            if (KemuStyle.KEMU_1 == kemuStyle) {
                ExamRuleData(solraTix, kemuStyle, 0, 100, 90, 2700, 100, 1, 1, 0)
            } else {
                ExamRuleData(solraTix, kemuStyle, 0, 100, 90, 2700, 50, 2, 2, 2)
            }
        }
        SolraTix.KE_CHE -> {
            if (KemuStyle.KEMU_1 == kemuStyle) {
                ExamRuleData(solraTix, kemuStyle, 0, 100, 90, 2700, 100, 1, 1, 0)
            } else {
                ExamRuleData(solraTix, kemuStyle, 0, 100, 90, 2700, 50, 2, 2, 2)
            }
        }
        SolraTix.HUO_CHE -> {
            if (KemuStyle.KEMU_1 == kemuStyle) {
                ExamRuleData(solraTix, kemuStyle, 0, 100, 90, 2700, 100, 1, 1, 0)
            } else {
                ExamRuleData(solraTix, kemuStyle, 0, 100, 90, 2700, 50, 2, 2, 2)
            }
        }
        SolraTix.MOTO -> {
            if (KemuStyle.KEMU_1 == kemuStyle) {
                ExamRuleData(solraTix, kemuStyle, 0, 100, 90, 1800, 50, 2, 2, 0)
            } else {
                ExamRuleData(solraTix, kemuStyle, 0, 100, 90, 1800, 50, 2, 2, 2)
            }
        }
        // From here on, each vehicle type gets a single rule whatever the kemuStyle is.
        SolraTix.KE_YUN -> ExamRuleData(solraTix, kemuStyle, 0, 100, 80, 3600, 90, 1, 1, 2)
        SolraTix.HUO_YUN -> ExamRuleData(solraTix, kemuStyle, 0, 100, 80, 3600, 90, 1, 1, 2)
        SolraTix.JIAO_LIAN -> ExamRuleData(solraTix, kemuStyle, 0, 100, 80, 3600, 100, 1, 1, 1)
        SolraTix.WANG_YUE_CHE -> ExamRuleData(solraTix, kemuStyle, 0, 50, 40, 3000, 50, 1, 1, 0)
        SolraTix.WEI_XIAN -> ExamRuleData(solraTix, kemuStyle, 0, 100, 90, 5400, 100, 1, 1, 0)
        SolraTix.TAXI -> ExamRuleData(solraTix, kemuStyle, 0, 50, 40, 3000, 50, 1, 1, 0)
    }
}
