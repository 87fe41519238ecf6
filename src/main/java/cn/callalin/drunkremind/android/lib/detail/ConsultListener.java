package cn.callalin.drunkremind.android.lib.detail;

import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;

/**
 * Told when the user asks about the car's condition, with the enquiry config loaded for it.
 */
public interface ConsultListener {
    void onConsult(QueryConfig config);
}
