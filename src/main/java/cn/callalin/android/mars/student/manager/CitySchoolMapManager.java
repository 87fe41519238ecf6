package cn.callalin.android.mars.student.manager;

import java.io.Serializable;

/**
 * 学员 教练地图页面
 */
public interface CitySchoolMapManager extends Serializable {
	
	/**
	 * 匹配多个教练
	 * 
	 * @param callback
	 *            ，结果回调
	 * @param cityCode
	 *            ，用户所在城市code
	 * @param leftLatitude
	 *            ，地图左下角纬度
	 * @param leftLongitude
	 *            ，地图左下角经度
	 * @param rightLatitude
	 *            ，地图右上角纬度
	 * @param rightLongitude
	 *            ，地图右上角经度
	 */
    void requestCoachList(map.MapListCallback callback,String cityCode, double leftLatitude, double leftLongitude, double rightLatitude, double rightLongitude);

	/**
	 * 匹配教练场
	 * 
	 * @param callback
	 *            ，结果回调
	 * @param cityCode
	 *            ，用户所在城市code
	 * @param leftLatitude
	 *            ，地图左下角纬度
	 * @param leftLongitude
	 *            ，地图左下角经度
	 * @param rightLatitude
	 *            ，地图右上角纬度
	 * @param rightLongitude
	 *            ，地图右上角经度
	 */
    void requestTrainList(map.MapListCallback callback, String cityCode,
                          double leftLatitude, double leftLongitude,
                          double rightLatitude, double rightLongitude);

}
