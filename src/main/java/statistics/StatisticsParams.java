package statistics;

/**
 * 列表一行上报统计时带的参数
 */
public class StatisticsParams {
}
