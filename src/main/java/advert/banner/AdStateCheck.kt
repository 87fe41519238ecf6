/*
 * Declares one readiness query that implementing advert types must answer.
 */
package advert.banner

interface AdStateCheck {

  /**
   * 广告是否准备完毕
   */
  fun isReady() : Boolean
}
