/*
 * Enumerates four expected start windows, each with a display label, and maps an ordinal or a
 * label back to a constant.
 */
package cn.callalin.android.mars.student.manager.eo;

import cn.callalin.android.core.utils.StringUtils;

public enum  GetOnCarTime {
	
	ONE_WEEK("一周内"),
	TWO_WEEK("两周内"),
	THREE_WEEK("三周内"),
	THREE_WEEK_AFTER("三周后");
	
	private String text;
	
	private GetOnCarTime(String text){
		this.text = text;
	}
	
	public String getText(){
		return this.text;
	}
	
	/**
	 * Scans values() in order. An unmatched ordinal such as 7 or -1 falls back to ONE_WEEK instead
	 * of throwing.
	 */
	public static GetOnCarTime parseByOrdinal(int ordinal) {
		for (GetOnCarTime time : GetOnCarTime.values()) {
			if (ordinal == time.ordinal()) {
				return time;
			}
		}
		return ONE_WEEK;
	}
	
	/**
	 * Empty or unmatched text also yields ONE_WEEK, so a mistyped label is read as the first
	 * option.
	 */
	public static GetOnCarTime parseByText(String text) {
		if (!StringUtils.isEmpty(text)) {
			for (GetOnCarTime time : GetOnCarTime.values()) {
				if (text.equals(time.getText())) {
					return time;
				}
			}
			return ONE_WEEK;
		}
		return ONE_WEEK;
	}

}
