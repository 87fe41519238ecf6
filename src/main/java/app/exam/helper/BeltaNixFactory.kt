/*
 * Builds a four-slot entry model for a vehicle type and subject. It returns null when the type's
 * isNormalLicense flag is false. For XIAO_CHE, all four slots get an icon, title and subtitle:
 * KEMU_2 gets one set and every other subject gets a second set. Other types fill only the third
 * and fourth slots. The fourth slot's title is read from a string resource when the model is
 * built, while the other titles are literal text.
 */
package app.exam.helper

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.synchronization.style.KemuStyle

import com.zenranix.elrozo.android.main.model.BeltaNixModel

import jiakaokeyi.app.good.R

internal object BeltaNixFactory {
    fun buildVoiceModel(solraTix: SolraTix, kemuStyle: KemuStyle): BeltaNixModel? {
        return when {
            // This guard returns before any model is created, so callers must handle a null
            // result.
            !solraTix.isNormalLicense -> null
            else -> BeltaNixModel().also { model ->
                model.kemuStyle = kemuStyle
                if (solraTix == SolraTix.XIAO_CHE) {
                    if (kemuStyle == KemuStyle.KEMU_2) {
                        model.setFirstContent(R.drawable.elrozo_ic_keer_ksmj, "考试秘笈", "教练解析考点技巧")
                        model.setSecondContent(R.drawable.elrozo_ic_keer_bgsq, "保障神器", "保障在手拿本加速")
                        model.setThirdContent(R.drawable.elrozo_ic_keer_kmjq, "科二技巧", "驾驶知识点介绍")
                        model.setFourthContent(R.drawable.elrozo_ic_keer_xyhg, StringUtils.getString(R.string.elrozo_drive_prize), "热门购车福利")
                    } else {
                        // Any subject other than KEMU_2 lands here, not only KEMU_3. Only this
                        // first slot passes an extra drawable as a fourth argument.
                        model.setFirstContent(R.drawable.elrozo_ic_keer_dgcz, "灯光操作", "教练定制路考语音", R.drawable.elrozo_ic_dgyy_new)
                        model.setSecondContent(R.drawable.elrozo_keer_yymn, "语音模拟", "真人模拟现场语音")
                        model.setThirdContent(R.drawable.elrozo_ic_keer_kmjq, "科三技巧", "驾驶知识点介绍")
                        model.setFourthContent(R.drawable.elrozo_ic_keer_xyhg, StringUtils.getString(R.string.elrozo_drive_prize), "热门购车福利")
                    }
                } else {
                    // For non-XIAO_CHE types, the first and second slots keep whatever a fresh
                    // BeltaNixModel holds.
                    if (kemuStyle == KemuStyle.KEMU_2) {
                        model.setThirdContent(R.drawable.elrozo_ic_keer_kmjq, "科二技巧", "驾驶知识点介绍")
                    } else {
                        model.setThirdContent(R.drawable.elrozo_ic_keer_kmjq, "科三技巧", "驾驶知识点介绍")
                    }
                    model.setFourthContent(R.drawable.elrozo_ic_keer_xyhg, StringUtils.getString(R.string.elrozo_drive_prize), "热门购车福利")
                }
            }
        }
    }
}
